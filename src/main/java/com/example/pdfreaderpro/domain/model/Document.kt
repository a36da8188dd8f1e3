/*
 * Immutable, serializable record of one document's metadata.
 */
package com.example.pdfreaderpro.domain.model

import kotlinx.serialization.Serializable

/**
 * Favorite and cloud-sync flags default to false and cloudDocumentId to null, so callers may leave
 * them out.
 */
@Serializable
data class Document(
    val id: String,
    val uri: String,
    val displayName: String,
    val sizeBytes: Long,
    val mimeType: String,
    val lastAccessedAt: Long,
    val pageCount: Int,
    val isFavorite: Boolean = false,
    val isCloudSynced: Boolean = false,
    val cloudDocumentId: String? = null
)
