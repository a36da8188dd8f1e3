/*
 * Forwards one annotation to the annotation repository for saving, with no checks of its own.
 */
package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import javax.inject.Inject

/**
 * Save or update a single annotation (highlight mark).
 */
class SaveAnnotationUseCase @Inject constructor(
    private val annotationRepository: AnnotationRepository,
) {
    suspend operator fun invoke(annotation: Annotation): DomainResult<Unit> {
        // The repository decides between insert and update, and its result is returned unchanged.
        return annotationRepository.saveAnnotation(annotation)
    }
}
