package com.example.pdfreaderpro.data.pdf

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class SecurePdfFileManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val cacheDir = File(context.cacheDir, "pdf_cache").also { it.mkdirs() }
    private val openFiles = ConcurrentHashMap<String, Int>()

    suspend fun openSecure(documentId: String, uri: Uri): File =
        withContext(ioDispatcher) {
            // Opens and closes take turns, so a copy is written once and counted before a close
            // can delete it.
            synchronized(openFiles) {
                // The cache file is keyed only by documentId, so two URIs sharing an id share one
                // copy.
                val cachedFile = File(cacheDir, "$documentId.pdf")
                // An existing copy is reused as is and is never refreshed from the URI.
                if (!cachedFile.exists()) {
                    copyFromUri(uri, cachedFile)
                }
                openFiles[documentId] = (openFiles[documentId] ?: 0) + 1
                cachedFile
            }
        }

    fun closeSecure(documentId: String): Unit = synchronized(openFiles) {
        // Reference counted: the cached copy is deleted once the last opener closes it.
        val count = (openFiles[documentId] ?: 0) - 1
        if (count <= 0) {
            openFiles.remove(documentId)
            File(cacheDir, "$documentId.pdf").delete()
        } else {
            openFiles[documentId] = count
        }
    }

    /**
     * Deletes every cached copy even while counts are held, so openers can be left with missing
     * files.
     */
    fun cleanup() {
        openFiles.clear()
        cacheDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Throws when the provider returns no stream; a partly written destination is removed on
     * failure, so the next open copies again.
     */
    private fun copyFromUri(uri: Uri, destination: File) {
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("Cannot open stream for URI: $uri")
        inputStream.use { input ->
            try {
                FileOutputStream(destination).use { output ->
                    input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                }
            } catch (e: Exception) {
                destination.delete()
                throw e
            }
        }
    }

    fun getCachedFile(documentId: String): File? {
        val f = File(cacheDir, "$documentId.pdf")
        return if (f.exists()) f else null
    }
}
