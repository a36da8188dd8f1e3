/*
 * Builds PdfViewerViewModel by hand from the app's database, repositories, use cases and renderer
 * adapter. One SecurePdfFileManager field is shared, so tests can check the copies the view models
 * make. Two tests send intents and poll the view model's state on the main looper. The other two
 * call the file manager directly to check when a secure copy is deleted and that a failed copy is
 * not kept.
 */
package com.example.pdfreaderpro.feature.viewer

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.TestPdfProvider
import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter
import com.example.pdfreaderpro.data.pdf.SecurePdfFileManager
import com.example.pdfreaderpro.data.repository.AnnotationRepositoryImpl
import com.example.pdfreaderpro.data.repository.DocumentRepositoryImpl
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.domain.usecase.ExportAnnotationsToPdfUseCase
import com.example.pdfreaderpro.domain.usecase.GetAnnotationsUseCase
import com.example.pdfreaderpro.domain.usecase.OpenDocumentUseCase
import com.example.pdfreaderpro.domain.usecase.SaveAnnotationUseCase
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerIntent
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerViewModel
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PdfViewerViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val files = SecurePdfFileManager(context, Dispatchers.IO)

    /**
     * Under Robolectric the test runs on the main looper's thread, so tasks posted there run only
     * when idle() is called. The sleep gives IO-dispatcher work time, and after 10 seconds check
     * throws "timed out".
     */
    private fun awaitOnMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun viewModel(): PdfViewerViewModel {
        val db = DatabaseModule.providePdfReaderDatabase(context)
        val annotations = AnnotationRepositoryImpl(db.annotationDao(), Dispatchers.IO)
        // The SavedStateHandle is empty, so the document comes only from the OpenDocument intent.
        return PdfViewerViewModel(
            SavedStateHandle(),
            OpenDocumentUseCase(DocumentRepositoryImpl(db.documentDao(), Dispatchers.IO)),
            GetAnnotationsUseCase(annotations),
            SaveAnnotationUseCase(annotations),
            ExportAnnotationsToPdfUseCase(annotations),
            PdfRendererAdapter(Dispatchers.IO),
            files
        )
    }

    @Test
    fun `the prefetch window is clamped at the first and the last page, and pages left behind are dropped`() {
        val viewModel = viewModel()
        val pdf = File(context.filesDir, "ten.pdf").apply { writeBytes(TestPdfProvider.pdf(10)) }

        viewModel.onIntent(PdfViewerIntent.OpenDocument("ten", Uri.fromFile(pdf).toString()))
        // Ten pages have indices 0 to 9. After opening, exactly pages 0, 1 and 2 are rendered, and
        // nothing before 0.
        awaitOnMain { viewModel.state.value.renderedPages.size == 3 }
        assertEquals(setOf(0, 1, 2), viewModel.state.value.renderedPages.keys)

        viewModel.onIntent(PdfViewerIntent.NavigateToPage(9))
        // After moving to index 9, only 8 and 9 remain: 0 to 2 are dropped and nothing past the
        // last index is asked for.
        awaitOnMain { viewModel.state.value.renderedPages.size == 2 }
        assertEquals(setOf(8, 9), viewModel.state.value.renderedPages.keys)
    }

    @Test
    fun `clearing the view model without closing releases the secure copy`() {
        val store = ViewModelStore()
        val viewModel = viewModel().also { store.put("viewer", it) }
        val pdf = File(context.filesDir, "one.pdf").apply { writeBytes(TestPdfProvider.pdf(1)) }
        viewModel.onIntent(PdfViewerIntent.OpenDocument("one", Uri.fromFile(pdf).toString()))
        awaitOnMain { viewModel.state.value.renderedPages.isNotEmpty() }

        // Clearing the store calls the view model's onCleared. The check follows with no wait, so
        // the copy must be gone by the time clear returns.
        store.clear()

        assertNull(files.getCachedFile("one"))
    }

    @Test
    fun `the secure copy is deleted only when its last opener closes it`() = runBlocking {
        val pdf = File(context.filesDir, "one.pdf").apply { writeBytes(TestPdfProvider.pdf(1)) }
        // Both opens use one id, so the copy must outlive the first close and go with the second.
        val copy = files.openSecure("doc", Uri.fromFile(pdf))
        files.openSecure("doc", Uri.fromFile(pdf))

        files.closeSecure("doc")
        assertTrue(copy.exists())

        files.closeSecure("doc")
        assertFalse(copy.exists())
    }

    @Test
    fun `a copy that fails midway is not kept, so the next open copies again`() = runBlocking {
        val uri = Uri.parse("content://documents/broken.pdf")
        val bytes = TestPdfProvider.pdf(1)
        val failing = object : InputStream() {
            private var read = 0
            // This stream gives the first 10 bytes of a valid PDF, then fails, so the copy breaks
            // partway.
            override fun read() = if (read < 10) bytes[read++].toInt() else throw IOException("stream lost")
        }
        shadowOf(context.contentResolver).registerInputStream(uri, failing)
        assertTrue(runCatching { files.openSecure("broken", uri) }.isFailure)

        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // A second open with a working stream must yield the full bytes. These would not match if
        // the 10-byte partial copy from the failed attempt had been kept.
        assertArrayEquals(bytes, files.openSecure("broken", uri).readBytes())
    }
}
