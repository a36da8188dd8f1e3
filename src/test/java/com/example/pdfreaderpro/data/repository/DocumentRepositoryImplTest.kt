/*
 * Walks DocumentRepositoryImpl over the app's Room database through one sequence. It saves two
 * documents, lists and searches them, toggles a favourite and sets a page count. It then deletes
 * one and reads it back as an error.
 */
package com.example.pdfreaderpro.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.DomainResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentRepositoryImplTest {

    private val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
    private val repository = DocumentRepositoryImpl(db.documentDao(), Dispatchers.IO)

    /**
     * The id also forms the content URI. Every argument except id, name and accessedAt is fixed,
     * so accessedAt alone sets the order.
     */
    private fun document(id: String, name: String, accessedAt: Long) =
        Document(id, "content://docs/$id", name, 10, "application/pdf", accessedAt, 0)

    @Test
    fun `saves, lists newest first, searches, updates and deletes`() = runBlocking {
        repository.saveDocument(document("a", "Q3 Report.pdf", accessedAt = 1))
        repository.saveDocument(document("b", "Notes.pdf", accessedAt = 2))

        // b was accessed at 2 and a at 1, so the larger accessedAt comes first.
        assertEquals(listOf("b", "a"), repository.getRecentDocuments().first().map { it.id })
        // "rep" matches part of "Q3 Report.pdf" despite the case difference, and does not match
        // "Notes.pdf".
        assertEquals(listOf("a"), repository.searchDocuments("rep").first().map { it.id })

        repository.toggleFavorite("a")
        repository.updatePageCount("a", 12)
        // The cast fails the test if the lookup did not succeed.
        val updated = (repository.getDocumentById("a") as DomainResult.Success).data
        assertTrue(updated.isFavorite)
        assertEquals(12, updated.pageCount)

        repository.deleteDocument("a")
        assertEquals(listOf("b"), repository.getRecentDocuments().first().map { it.id })
        // A missing id comes back as DomainResult.Error wrapping NoSuchElementException instead of
        // throwing.
        assertTrue((repository.getDocumentById("a") as DomainResult.Error).exception is NoSuchElementException)
    }
}
