/*
 * Reads a document URI's display name, size and MIME type through the content resolver, and checks
 * or takes the app's persisted read grant for that URI. Metadata comes from the first row of one
 * query, with a fallback for each field the provider leaves out.
 */
package com.example.pdfreaderpro.data.local.saf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SafDocumentPickerWrapper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    data class DocumentMetadata(
        val displayName: String,
        val sizeBytes: Long,
        val mimeType: String
    )

    /**
     * Returns null when the query yields no cursor or an empty one.
     */
    fun resolveMetadata(uri: Uri): DocumentMetadata? {
        val resolver = context.contentResolver
        var metadata: DocumentMetadata? = null
        resolver.query(
            uri,
            arrayOf(
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE
            ),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // A provider may omit DISPLAY_NAME or leave it null, so a generic PDF name keeps
                // callers from handling null.
                val name = (if (nameIndex >= 0) cursor.getString(nameIndex) else null) ?: "document.pdf"
                // A missing or null SIZE column gives 0, so 0 can also mean the size is unknown.
                val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else 0L
                // The MIME type comes from the resolver rather than the query.
                val mime = resolver.getType(uri) ?: "application/pdf"
                metadata = DocumentMetadata(name, size, mime)
            }
        }
        return metadata
    }

    fun hasPermission(uri: Uri): Boolean {
        // Only an exact URI match with read access counts, so a write-only grant gives false.
        return context.contentResolver.persistedUriPermissions.any { it.uri == uri && it.isReadPermission }
    }

    fun takePersistablePermission(uri: Uri) {
        // A SecurityException is swallowed, so this returns normally even when no grant was taken;
        // hasPermission shows the outcome.
        try {
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (_: SecurityException) {
        }
    }
}
