/*
 * Holds one page of deserialized Drive file results and the optional next-page token.
 */
package com.example.pdfreaderpro.data.remote.googledrive

import kotlinx.serialization.Serializable

/**
 * A response without nextPageToken still deserializes, leaving it null.
 */
@Serializable
data class DriveFileListDto(
    val files: List<DriveFileDto>,
    val nextPageToken: String? = null
)
