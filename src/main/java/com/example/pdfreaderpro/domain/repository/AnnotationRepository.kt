package com.example.pdfreaderpro.domain.repository

import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.DomainResult
import kotlinx.coroutines.flow.Flow

/**
 * Domain contract for highlight persistence and export.
 *
 * Exposes both reactive Flow observation and suspend mutations.
 */
interface AnnotationRepository {
    
    /** Reactive stream of annotations for a specific document. */
    fun getAnnotations(documentId: String): Flow<List<Annotation>>
    
    /** Insert or update a single annotation. */
    suspend fun saveAnnotation(annotation: Annotation): DomainResult<Unit>
    
    /** Remove an annotation by its unique identifier. */
    suspend fun deleteAnnotation(annotationId: String): DomainResult<Unit>
    
    /**
     * Export all highlights for a given document into a standard PDF file.
     */
    suspend fun exportAnnotationsToPdf(
        documentId: String,
        destinationUri: String,
    ): DomainResult<Unit>
    
    /** Clear all annotations for a document (used when deleting a document). */
    suspend fun deleteAllAnnotations(documentId: String): DomainResult<Unit>
}
