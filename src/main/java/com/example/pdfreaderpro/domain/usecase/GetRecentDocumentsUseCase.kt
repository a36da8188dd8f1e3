package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Observe recently opened documents as a reactive stream.
 * The UI layer collects this Flow and reacts to changes automatically.
 */
class GetRecentDocumentsUseCase @Inject constructor(
    private val documentRepository: DocumentRepository,
) {
    /**
     * The returned Flow re-emits whenever the repository's recent-document list changes.
     */
    operator fun invoke(): Flow<List<Document>> {
        return documentRepository.getRecentDocuments()
    }
}
