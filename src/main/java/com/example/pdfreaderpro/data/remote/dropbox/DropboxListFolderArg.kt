/*
 * JSON body for listFolder, where recursive defaults to false, so only direct entries are
 * requested.
 */
package com.example.pdfreaderpro.data.remote.dropbox

import kotlinx.serialization.Serializable

@Serializable
data class DropboxListFolderArg(
    val path: String = "",
    val recursive: Boolean = false
)
