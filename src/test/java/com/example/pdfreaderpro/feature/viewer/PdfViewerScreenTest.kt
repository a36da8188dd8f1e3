/*
 * Drives the viewer through MainActivity under Robolectric. Each test writes a generated PDF, or
 * other bytes, to a temporary folder with TestPdfProvider and picks it in the app. It then waits
 * on texts and on nodes whose content descriptions name a page or a page's annotation count. The
 * id that open returns is a name-based UUID of the picked URI string. The tests use it to find the
 * secure copy under the cache's pdf_cache folder, the stored annotations and the exported file.
 */
package com.example.pdfreaderpro.feature.viewer

import android.net.Uri
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.MainActivity
import com.example.pdfreaderpro.TestPdfProvider
import com.example.pdfreaderpro.awaitText
import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.pick
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfViewerScreenTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The bytes default to a valid PDF of the given page count. nameUUIDFromBytes hashes the URI
     * text, so the same URI always yields the same id.
     */
    private fun open(name: String, pages: Int, bytes: ByteArray = TestPdfProvider.pdf(pages)): String {
        val uri = TestPdfProvider.add(folder.root, name, pages, bytes)
        compose.pick(uri)
        return UUID.nameUUIDFromBytes(uri.toString().toByteArray()).toString()
    }

    private fun secureCopy(documentId: String) =
        File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "pdf_cache/$documentId.pdf")

    private fun page(number: Int) = compose.onNodeWithContentDescription("Page $number")

    /**
     * runCatching turns the failed assertion into false, so waitUntil keeps polling until the node
     * exists or 10 seconds pass and it throws.
     */
    private fun awaitPage(number: Int) = compose.waitUntil(10_000) { runCatching { page(number).assertExists() }.isSuccess }

    private fun annotationsShown(page: Int, count: Int) =
        compose.onNodeWithContentDescription("Annotations on page $page: $count").assertExists()

    @Test
    fun `opening renders the first pages and a page change renders the window around it`() {
        open("six.pdf", pages = 6)

        compose.awaitText("Page 1 of 6")
        awaitPage(1)
        // Indices are zero-based: index 4 is page 5, which the indicator must then report.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(4)
        compose.awaitText("Page 5 of 6")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(5)
        awaitPage(6)
    }

    @Test
    fun `each tool adds its annotation, and the eraser takes one off the page`() {
        val documentId = open("notes.pdf", pages = 1)
        awaitPage(1)
        compose.onNodeWithText("Annotate").performClick()
        // Tool i swipes from (10%, 10%+20%·i) to (60%, 20%+20%·i), so the three strokes fall in
        // separate bands (i=2 spans 50% to 60% of the height) and none reaches the tap at (80%,
        // 90%).
        listOf("Highlight", "TextMarkup", "Ink").forEachIndexed { i, tool ->
            compose.onNodeWithText(tool).performClick()
            page(1).performTouchInput { swipe(percentOffset(0.1f, 0.1f + i * 0.2f), percentOffset(0.6f, 0.2f + i * 0.2f)) }
        }
        compose.onNodeWithText("StickyNote").performClick()
        page(1).performTouchInput { click(percentOffset(0.8f, 0.9f)) }
        compose.waitUntil(10_000) { runCatching { annotationsShown(page = 1, count = 4) }.isSuccess }

        val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
        // Each JSON's type is cut out as the text between "type":" and the next quote. The list
        // comparison also checks the order, and the Ink tool is stored as InkStroke.
        val stored = runBlocking { db.annotationDao().getAnnotations(documentId) }.map { it.json.substringAfter("\"type\":\"").substringBefore('"') }
        assertEquals(
            listOf("Highlight", "TextMarkup", "InkStroke", "StickyNote").map { "com.example.pdfreaderpro.domain.model.Annotation.$it" },
            stored
        )

        compose.onNodeWithText("Eraser").performClick()
        // The eraser taps the point where the sticky note was placed, and the shown count must
        // fall from 4 to 3.
        page(1).performTouchInput { click(percentOffset(0.8f, 0.9f)) }
        compose.waitUntil(10_000) { runCatching { annotationsShown(page = 1, count = 3) }.isSuccess }
    }

    @Test
    fun `export writes a PDF with a page per annotated page`() {
        val documentId = open("two.pdf", pages = 2)
        awaitPage(1)
        compose.onNodeWithText("Annotate").performClick()
        compose.onNodeWithText("Highlight").performClick()
        page(1).performTouchInput { swipe(percentOffset(0.1f, 0.1f), percentOffset(0.6f, 0.2f)) }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        awaitPage(2)
        page(2).performTouchInput { swipe(percentOffset(0.1f, 0.1f), percentOffset(0.6f, 0.2f)) }
        compose.waitUntil(10_000) { runCatching { annotationsShown(page = 2, count = 1) }.isSuccess }

        compose.onNodeWithText("Export").performClick()
        compose.awaitText("Annotations exported")

        val exported = secureCopy(documentId).resolveSibling("$documentId-annotations.pdf")
        val adapter = PdfRendererAdapter(Dispatchers.IO)
        runBlocking { adapter.open(exported) }
        // Both pages carry one highlight, so the exported file must have two pages.
        assertEquals(2, adapter.getPageCount())
        adapter.close()
    }

    @Test
    fun `a file that is no PDF shows the error`() {
        // These bytes carry no PDF header, so opening must fail and show the message below.
        open("broken.pdf", pages = 0, bytes = "not a pdf".toByteArray())

        compose.awaitText("file not in PDF format or corrupted")
    }

    @Test
    fun `close releases the secure copy and returns to the dashboard`() {
        val documentId = open("one.pdf", pages = 1)
        compose.awaitText("Page 1 of 1")
        assertTrue(secureCopy(documentId).exists())

        compose.onNodeWithText("Close").performClick()

        compose.awaitText("Open PDF")
        // Close must both return to the dashboard, where Open PDF shows, and delete the copy that
        // existed while the document was open.
        assertFalse(secureCopy(documentId).exists())
    }
}
