/*
 * Test helpers that hand PDFs to the app through the system document picker. TestPdfProvider
 * serves the files held in its companion's files map, looking each one up by the URI's last path
 * segment. add writes the bytes into a folder, registers the provider with Robolectric and returns
 * the content URI. uri builds the same URI without writing or registering, so for a name never
 * added it refers to a file the provider cannot serve. pick answers the open-document intent with
 * such a URI, and awaitText polls the Compose tree until some text appears.
 */
package com.example.pdfreaderpro

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Serves the PDFs a test puts in [files] the way a document provider does; a name it does not
 * hold gets an empty cursor.
 */
class TestPdfProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Returns the two columns an openable document exposes: the file's name and its length in
     * bytes. A name missing from files leaves the cursor with zero rows, which is how an
     * unreadable pick looks to the app.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
        files[uri.lastPathSegment]?.let { cursor.addRow(arrayOf<Any>(it.name, it.length())) }
        return cursor
    }

    override fun getType(uri: Uri) = "application/pdf"

    /**
     * A name not in files makes getValue throw NoSuchElementException. The requested mode is
     * ignored, and every file opens read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Writes are not supported: insert returns no URI, and delete and update report zero rows
     * changed.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.example.pdfreaderpro.test.pdfs"
        /**
         * Shared by every provider instance and by add; query and openFile both read names from
         * here.
         */
        val files = mutableMapOf<String, File>()

        /** Registers the provider and a PDF of [pages] A4 pages under [name]; returns its URI. */
        fun add(dir: File, name: String, pages: Int, bytes: ByteArray = pdf(pages)): Uri {
            // Registers on every call, before the file is recorded, so the returned URI resolves
            // to this provider.
            Robolectric.setupContentProvider(TestPdfProvider::class.java, AUTHORITY)
            files[name] = File(dir, name).apply { writeBytes(bytes) }
            return Uri.parse("content://$AUTHORITY/$name")
        }

        /**
         * Same URI shape as add, with no side effects.
         */
        fun uri(name: String): Uri = Uri.parse("content://$AUTHORITY/$name")

        /** A PDF whose pages are empty A4 pages. */
        fun pdf(pages: Int): ByteArray {
            // Page objects are numbered from 3, after the catalog (1) and the page tree (2). For
            // pages = 2 this gives "3 0 R 4 0 R"; for pages = 0 the Kids array is empty and Count
            // is 0.
            val kids = (0 until pages).joinToString(" ") { "${3 + it} 0 R" }
            val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [$kids] /Count $pages >>") +
                List(pages) { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>" }
            val body = StringBuilder("%PDF-1.4\n")
            // Each offset is the body length just before its object is appended, which is the byte
            // position the xref table needs. Characters and bytes agree because every object is
            // ASCII.
            val offsets = objects.mapIndexed { i, obj ->
                body.length.also { body.append("${i + 1} 0 obj\n$obj\nendobj\n") }
            }
            val xref = body.length
            // Has objects.size + 1 entries because entry 0 is the free-list head. Every entry line
            // is 20 bytes long.
            body.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            // Ten-digit zero-padded offsets, so 9 becomes 0000000009.
            offsets.forEach { body.append(String.format("%010d 00000 n \n", it)) }
            // startxref holds the byte offset of the "xref" keyword recorded above, and Root 1 0 R
            // points at the catalog.
            body.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return body.toString().toByteArray()
        }
    }
}

typealias MainRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Presses "Open PDF" and answers the system picker with [uri]. */
fun MainRule.pick(uri: Uri) {
    onNodeWithText("Open PDF").performClick()
    activityRule.scenario.onActivity { activity ->
        val shadow = shadowOf(activity)
        // Takes the launch the click just made. The two checks fail fast unless it is an
        // open-document request limited to PDFs.
        val started = shadow.nextStartedActivityForResult
        check(started.intent.action == Intent.ACTION_OPEN_DOCUMENT)
        check(started.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.single() == "application/pdf")
        // Delivering RESULT_OK with the URI as data runs the activity's result callback as if a
        // user had chosen the file.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}

/** Waits, while the app's background work runs, until [text] is shown. */
fun MainRule.awaitText(text: String, substring: Boolean = false) {
    // Polls for up to 10 seconds and throws a timeout if the text never appears. With substring
    // true, any node whose text contains the given text counts.
    waitUntil(10_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}
