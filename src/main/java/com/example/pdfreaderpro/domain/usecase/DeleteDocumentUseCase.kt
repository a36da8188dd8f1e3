package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import javax.inject.Inject

/**
 * Remove a document and its annotations from persistent storage.
 */
class DeleteDocumentUseCase @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val annotationRepository: AnnotationRepository,
) {
    /**
     * Annotations for the document are removed before the document row, and only the document
     * deletion's result reaches the caller.
     */
    suspend operator fun invoke(documentId: String): DomainResult<Unit> {
        // Delete all attached highlights first
        annotationRepository.deleteAllAnnotations(documentId)
        // Then remove the document row itself
        return documentRepository.deleteDocument(documentId)
    }
}
