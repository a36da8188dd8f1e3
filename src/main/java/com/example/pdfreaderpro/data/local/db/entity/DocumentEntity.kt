/*
 * One row of the documents table, keyed by id; lastAccessedAt drives the newest-first order of
 * DocumentDao's list and search queries.
 */
package com.example.pdfreaderpro.data.local.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "documents")
data class DocumentEntity(
    @PrimaryKey val id: String,
    val uri: String,
    val displayName: String,
    val sizeBytes: Long,
    val mimeType: String,
    val lastAccessedAt: Long,
    val pageCount: Int,
    val isFavorite: Boolean,
    val isCloudSynced: Boolean,
    val cloudDocumentId: String?
)
