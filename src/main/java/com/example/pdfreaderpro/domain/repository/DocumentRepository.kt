package com.example.pdfreaderpro.domain.repository

import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.DomainResult
import kotlinx.coroutines.flow.Flow

/**
 * Domain contract for document (library) persistence operations.
 *
 * Keeps the Domain layer decoupled from the Data layer implementation.
 */
interface DocumentRepository {

    /** Reactive stream of recent documents for the library grid. */
    fun getRecentDocuments(): Flow<List<Document>>

    /** Reactive stream of documents matching the search query. */
    fun searchDocuments(query: String): Flow<List<Document>>

    /** One-shot fetch by document ID. */
    suspend fun getDocumentById(id: String): DomainResult<Document?>

    /** Insert or update a document (upsert semantics). */
    suspend fun saveDocument(document: Document): DomainResult<Unit>

    /** Toggle the favorite flag of a document. */
    suspend fun toggleFavorite(id: String): DomainResult<Unit>

    /** Remove the document from the library. */
    suspend fun deleteDocument(id: String): DomainResult<Unit>

    /** Update the stored page count of a document. */
    suspend fun updatePageCount(id: String, pageCount: Int): DomainResult<Unit>
}
