/*
 * Decodes one page of a Dropbox folder listing with its entries, cursor and has_more flag.
 */
package com.example.pdfreaderpro.data.remote.dropbox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DropboxListFolderResultDto(
    val entries: List<DropboxFileMetadataDto>,
    val cursor: String,
    @SerialName("has_more") val hasMore: Boolean
)
