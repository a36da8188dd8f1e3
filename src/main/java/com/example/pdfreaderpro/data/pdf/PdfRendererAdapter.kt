package com.example.pdfreaderpro.data.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.LruCache
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 40 MiB, that is 40 * 1024 * 1024 = 41,943,040 bytes.
 */
private const val CACHE_MAX_BYTES = 40 * 1024 * 1024

/**
 * Opens one PDF at a time through the platform's PdfRenderer and keeps the pages it rendered in an
 * LRU cache bounded by CACHE_MAX_BYTES. PdfRenderer allows one open page at a time, so every call
 * on it holds this adapter's lock.
 */
class PdfRendererAdapter(
    private val ioDispatcher: CoroutineDispatcher
) {
    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null

    private val cache = object : LruCache<String, Bitmap>(CACHE_MAX_BYTES) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * Closes the document open before, if any.
     */
    suspend fun open(file: File) = withContext(ioDispatcher) {
        synchronized(this@PdfRendererAdapter) {
            close()
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            descriptor = fd
            renderer = PdfRenderer(fd)
        }
    }

    @Synchronized
    fun getPageCount(): Int = renderer?.pageCount ?: 0

    /**
     * The page is scaled to fit width by height, keeping its aspect ratio, on a white background.
     */
    suspend fun renderPage(index: Int, width: Int, height: Int): Bitmap = withContext(ioDispatcher) {
        synchronized(this@PdfRendererAdapter) {
            val key = "$index:$width:$height"
            cache.get(key) ?: checkNotNull(renderer) { "No document is open" }.openPage(index).use { page ->
                val scale = minOf(width.toFloat() / page.width, height.toFloat() / page.height)
                val bitmap = Bitmap.createBitmap(
                    (page.width * scale).toInt().coerceAtLeast(1),
                    (page.height * scale).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                )
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                cache.put(key, bitmap)
                bitmap
            }
        }
    }

    @Synchronized
    fun close() {
        cache.evictAll()
        renderer?.close()
        descriptor?.close()
        renderer = null
        descriptor = null
    }
}
