/*
 * Dropbox entry metadata decoded from JSON, with tag read from the ".tag" key; serverModified and
 * size become null when the JSON omits them.
 */
package com.example.pdfreaderpro.data.remote.dropbox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DropboxFileMetadataDto(
    @SerialName(".tag") val tag: String,
    val name: String,
    @SerialName("path_lower") val pathLower: String,
    val id: String,
    @SerialName("server_modified") val serverModified: String? = null,
    val size: Long? = null
)
