/*
 * Drives the dashboard through MainActivity under Robolectric: picking PDFs served by
 * TestPdfProvider, reopening, searching, deleting and refreshing the library. Most tests go
 * through the real UI. pickAndReturn opens each picked file in the viewer and comes back, adding
 * one library entry per call. One test builds DashboardViewModel by hand over a MutableStateFlow
 * so it can count collectors. Document ids are recomputed as a name-based UUID of the content URI
 * string, which lets a test reach a picked document's annotations in the database.
 */
package com.example.pdfreaderpro.feature.dashboard

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.MainActivity
import com.example.pdfreaderpro.TestPdfProvider
import com.example.pdfreaderpro.awaitText
import com.example.pdfreaderpro.data.billing.FeatureGateManager
import com.example.pdfreaderpro.data.repository.AnnotationRepositoryImpl
import com.example.pdfreaderpro.data.repository.DocumentRepositoryImpl
import com.example.pdfreaderpro.data.repository.FakeBillingRepository
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.NormalizedPoint
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import com.example.pdfreaderpro.domain.usecase.DeleteDocumentUseCase
import com.example.pdfreaderpro.domain.usecase.GetEntitlementUseCase
import com.example.pdfreaderpro.domain.usecase.GetRecentDocumentsUseCase
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardIntent
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardViewModel
import com.example.pdfreaderpro.pick
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Waiting for "Close" confirms the viewer opened before leaving it. Waiting for "Open PDF"
     * confirms the dashboard is back before the next pick.
     */
    private fun pickAndReturn(name: String) {
        compose.pick(TestPdfProvider.add(folder.root, name, pages = 1))
        compose.awaitText("Close")
        compose.onNodeWithText("Close").performClick()
        compose.awaitText("Open PDF")
    }

    @Test
    fun `a picked PDF is granted, recorded, opened, and listed newest first`() {
        // The plan label appearing shows the dashboard has loaded before the first pick.
        compose.awaitText("Plan: Free")
        pickAndReturn("Q3 Report.pdf")
        pickAndReturn("Notes.pdf")

        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.onAllNodesWithText(".pdf", substring = true).assertCountEquals(2)
        compose.activityRule.scenario.onActivity {
            // The picked URI must hold a permission through the activity's picker wrapper.
            assertTrue(it.safDocumentPickerWrapper.hasPermission(TestPdfProvider.uri("Notes.pdf")))
        }
        // Reads each row's text in tree order, so the check covers the on-screen order and not
        // just presence.
        val listed = compose.onAllNodesWithText(".pdf", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("Notes.pdf", "Q3 Report.pdf"), listed)

        // Opening a library document again puts it first.
        compose.onNodeWithText("Q3 Report.pdf").performClick()
        compose.awaitText("Close")
        compose.onNodeWithText("Close").performClick()
        compose.awaitText("Open PDF")
        val relisted = compose.onAllNodesWithText(".pdf", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("Q3 Report.pdf", "Notes.pdf"), relisted)
    }

    @Test
    fun `search narrows the list to matching names, stays applied as the library changes, and a blank query shows all`() {
        pickAndReturn("Q3 Report.pdf")
        pickAndReturn("Notes.pdf")
        pickAndReturn("Old Report.pdf")

        // The upper-case query still keeps the two Report files and hides Notes, so matching
        // ignores case.
        compose.onNodeWithText("Search").performTextInput("REP")
        compose.onAllNodesWithText("Notes.pdf").assertCountEquals(0)
        compose.onAllNodesWithText("Q3 Report.pdf").assertCountEquals(1)

        // Deleting while the query is applied checks that the filtered list follows library
        // changes. Notes staying hidden afterwards shows the query is still in force.
        compose.onNodeWithContentDescription("Delete Old Report.pdf").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Old Report.pdf").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("Notes.pdf").assertCountEquals(0)

        // Clearing the field leaves a blank query, so both remaining documents show.
        compose.onNodeWithText("REP").performTextClearance()
        compose.onAllNodesWithText(".pdf", substring = true).assertCountEquals(2)
    }

    @Test
    fun `refreshing replaces the library collector instead of adding one`() {
        val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
        val documents = DocumentRepositoryImpl(db.documentDao(), Dispatchers.IO)
        // Replaces the recent-documents source so subscriptionCount can count live collectors.
        // Every other repository call goes to the real database.
        val library = MutableStateFlow(emptyList<Document>())
        val viewModel = DashboardViewModel(
            GetRecentDocumentsUseCase(object : DocumentRepository by documents {
                override fun getRecentDocuments() = library
            }),
            DeleteDocumentUseCase(documents, AnnotationRepositoryImpl(db.annotationDao(), Dispatchers.IO)),
            FeatureGateManager(GetEntitlementUseCase(FakeBillingRepository()))
        )

        // Three refreshes in a row. If each added a collector without cancelling the previous one,
        // the count would be 3 instead of 1.
        repeat(3) { viewModel.onIntent(DashboardIntent.RefreshRequested) }
        // Runs the main looper's pending work so launched collections start, and cancelled ones
        // end, before counting.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, library.subscriptionCount.value)
    }

    @Test
    fun `deleting a document removes its row and its annotations`() = runBlocking {
        pickAndReturn("Q3 Report.pdf")
        // Recomputes the document id as a name-based UUID of the content URI string, so the note
        // below belongs to the picked document.
        val documentId = UUID.nameUUIDFromBytes(TestPdfProvider.uri("Q3 Report.pdf").toString().toByteArray()).toString()
        val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
        val annotations = AnnotationRepositoryImpl(db.annotationDao(), Dispatchers.IO)
        // Stored directly, so only the delete action can remove it.
        annotations.saveAnnotation(Annotation.StickyNote("n", documentId, 0, 1, 0, NormalizedPoint(0f, 0f), "note"))

        compose.onNodeWithContentDescription("Delete Q3 Report.pdf").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Q3 Report.pdf").fetchSemanticsNodes().isEmpty() }
        // Removing the row must also clear that document's annotations.
        assertEquals(emptyList<Annotation>(), annotations.getAnnotations(documentId).first())
    }

    @Test
    fun `an unreadable pick shows a message and adds nothing`() {
        // The name was never added, so the provider's query has no rows and openFile throws; the
        // app cannot read the pick.
        compose.pick(TestPdfProvider.uri("missing.pdf"))

        compose.awaitText("Cannot read the chosen file")
        compose.onAllNodesWithText(".pdf", substring = true).assertCountEquals(0)
    }
}
