/*
 * Hands callers the annotation repository's stream of one document's annotations, unchanged.
 */
package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Observe annotations for a given document as a reactive stream.
 */
class GetAnnotationsUseCase @Inject constructor(
    private val annotationRepository: AnnotationRepository,
) {
    operator fun invoke(documentId: String): Flow<List<Annotation>> {
        // This is not a suspend call. It only returns the Flow, and the caller decides when to
        // collect it.
        return annotationRepository.getAnnotations(documentId)
    }
}
