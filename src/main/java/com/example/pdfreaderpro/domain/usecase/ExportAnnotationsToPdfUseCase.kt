/*
 * Forwards an export request for one document's highlights to the annotation repository, with no
 * checks of its own.
 */
package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import javax.inject.Inject

/**
 * Export highlights for a document into a standard PDF file.
 */
class ExportAnnotationsToPdfUseCase @Inject constructor(
    private val annotationRepository: AnnotationRepository,
) {
    suspend operator fun invoke(
        documentId: String,
        destinationUri: String,
    ): DomainResult<Unit> {
        // The repository's DomainResult is returned unchanged to the caller.
        return annotationRepository.exportAnnotationsToPdf(documentId, destinationUri)
    }
}
