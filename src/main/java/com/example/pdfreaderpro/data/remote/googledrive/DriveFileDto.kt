/*
 * Decodes one Drive file's JSON record, in which the modified time and size are optional.
 */
package com.example.pdfreaderpro.data.remote.googledrive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If modifiedTime or size is absent from the JSON, it decodes to null, and size is kept as text.
 */
@Serializable
data class DriveFileDto(
    val id: String,
    val name: String,
    @SerialName("mimeType") val mimeType: String,
    @SerialName("modifiedTime") val modifiedTime: String? = null,
    val size: String? = null
)
