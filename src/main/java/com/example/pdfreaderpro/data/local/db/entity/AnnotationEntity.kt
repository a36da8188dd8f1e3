package com.example.pdfreaderpro.data.local.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * json holds the whole annotation as kotlinx.serialization writes the sealed Annotation, so every
 * subtype fits one table.
 */
@Entity(tableName = "annotations", indices = [Index("documentId")])
data class AnnotationEntity(
    @PrimaryKey val id: String,
    val documentId: String,
    val pageIndex: Int,
    val createdAt: Long,
    val json: String
)
