package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import java.util.UUID
import javax.inject.Inject

/**
 * Open a PDF document by its raw URI.
 *
 * On success the document is persisted (or its metadata updated)
 * and returned for the reader to consume. On failure the error is
 * propagated so the UI can show a meaningful message.
 */
class OpenDocumentUseCase @Inject constructor(
    private val documentRepository: DocumentRepository,
) {
    /**
     * The same URI string always maps to the same ID, because nameUUIDFromBytes produces a
     * deterministic type-3 (MD5-based) UUID from the string's bytes. A different URI string for
     * the same file gets a new ID. pageCount starts at 0 until updatePageCount runs.
     */
    suspend operator fun invoke(
        uri: String,
        displayName: String,
        sizeBytes: Long,
        mimeType: String,
    ): DomainResult<Document> {
        // The ID is derived from the URI so reopening the same file yields the same ID
        val document = Document(
            id = UUID.nameUUIDFromBytes(uri.toByteArray()).toString(),
            uri = uri,
            displayName = displayName,
            sizeBytes = sizeBytes,
            mimeType = mimeType,
            lastAccessedAt = System.currentTimeMillis(),
            pageCount = 0,
        )
        // On success, the document built here is returned rather than reloaded, so it carries this
        // call's timestamp and pageCount 0.
        return when (val result = documentRepository.saveDocument(document)) {
            is DomainResult.Success -> DomainResult.Success(document)
            is DomainResult.Error -> result
            // Loading is passed through unchanged, so callers must handle it in addition to
            // Success and Error.
            DomainResult.Loading -> DomainResult.Loading
        }
    }
}
