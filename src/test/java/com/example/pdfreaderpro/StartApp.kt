package com.example.pdfreaderpro

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.data.repository.AnnotationRepositoryImpl
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.NormalizedRect
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command runs it. It starts the app under Robolectric from its
 * manifest, launches MainActivity and writes what it shows to target/screenshots: dashboard.png;
 * with -Dpdf=FILE, that PDF picked and opened, then with a highlight on its first page exported
 * (viewer.png, exported.pdf, library.png); with -Dpdfreaderpro.drive.baseUrl=URL, the sync screen
 * after connect and sync (sync.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The path is relative to the working directory the run starts in.
     */
    private val out = File("target/screenshots").apply { mkdirs() }

    private fun screenshot(name: String) {
        compose.waitForIdle()
        compose.activityRule.scenario.onActivity { activity ->
            val view = activity.window.decorView
            // createBitmap throws on a zero width or height, so the decor view must be laid out
            // first; waitForIdle above allows for that.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument of 100 has no effect.
            File(out, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${File(out, name).absolutePath}")
    }

    @Test
    fun start() {
        compose.awaitText("Open PDF")
        screenshot("dashboard.png")
        // Runs only when -Dpdf is given; without it, only dashboard.png is written.
        System.getProperty("pdf")?.let { openAnnotateAndExport(File(it)) }
        if (System.getProperty("pdfreaderpro.drive.baseUrl") != null) {
            compose.onNodeWithText("Sync").performClick()
            compose.onNodeWithText("Connect Google Drive").performClick()
            compose.awaitText("Signed in to Google Drive")
            compose.onNodeWithText("Sync now").performClick()
            compose.awaitText("Last sync completed")
            screenshot("sync.png")
        }
    }

    private fun openAnnotateAndExport(pdf: File) {
        // The pages argument is 0 because the file's own bytes are passed; it only sizes the
        // generated default.
        val uri = TestPdfProvider.add(File(out, "picked").apply { mkdirs() }, pdf.name, 0, pdf.readBytes())
        // This name-based UUID of the content URI string must match the id the opened document is
        // stored under; the highlight and the export file name both rely on it.
        val documentId = UUID.nameUUIDFromBytes(uri.toString().toByteArray()).toString()
        compose.pick(uri)
        compose.awaitText("Page 1 of", substring = true)
        // Closing returns to the library so that reopening reads the stored highlight.
        compose.onNodeWithText("Close").performClick()
        // Touch input misses its target under native graphics, so the highlight is stored directly;
        // opening the document again shows it.
        val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
        // Blocks until the save finishes, so the document is not reopened before the row exists.
        runBlocking {
            AnnotationRepositoryImpl(db.annotationDao(), Dispatchers.IO).saveAnnotation(
                Annotation.Highlight("start", documentId, 0, 0, 0x66FFEB3B, listOf(NormalizedRect(0.1f, 0.1f, 0.7f, 0.15f)))
            )
        }
        compose.awaitText(pdf.name)
        compose.onNodeWithText(pdf.name).performClick()
        // Waits up to 10 s for page 1 to report one annotation, which means the stored highlight
        // has loaded.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Annotations on page 1: 1").assertExists() }.isSuccess }
        // Export sits past the screen's edge in the tool row; its click action is called directly.
        compose.onNodeWithText("Export").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Annotations exported")
        screenshot("viewer.png")
        compose.activityRule.scenario.onActivity {
            // The export is read from the app's cache under this id and copied out; overwrite
            // replaces the copy from an earlier run.
            File(it.cacheDir, "pdf_cache/$documentId-annotations.pdf").copyTo(File(out, "exported.pdf"), overwrite = true)
        }
        compose.onNodeWithText("Close").performClick()
        compose.awaitText("Open PDF")
        screenshot("library.png")
    }
}
