/*
 * Adapts a DAO of document rows to the domain repository, converting between DocumentEntity and
 * Document field by field. The query methods return Flows that convert each emitted list. The
 * other methods switch to the injected dispatcher and return a DomainResult, turning any thrown
 * Exception into Error instead of propagating it.
 */
package com.example.pdfreaderpro.data.repository

import com.example.pdfreaderpro.data.local.db.dao.DocumentDao
import com.example.pdfreaderpro.data.local.db.entity.DocumentEntity
import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Every suspend method runs on ioDispatcher, so callers may invoke them from any dispatcher.
 */
class DocumentRepositoryImpl @Inject constructor(
    private val documentDao: DocumentDao,
    private val ioDispatcher: CoroutineDispatcher
) : DocumentRepository {

    /**
     * No flowOn is applied here, so the conversion runs in whatever context collects the Flow.
     */
    override fun getRecentDocuments(): Flow<List<Document>> =
        documentDao.getRecentDocuments().map { entities -> entities.map { it.toDomain() } }

    override suspend fun getDocumentById(id: String): DomainResult<Document> =
        withContext(ioDispatcher) {
            try {
                // A missing row becomes an Error holding NoSuchElementException, so id "abc"
                // yields "Document not found: abc" and callers see it as a failure like a thrown
                // exception.
                val entity = documentDao.getDocumentById(id)
                    ?: return@withContext DomainResult.Error(
                        NoSuchElementException("Document not found: $id")
                    )
                DomainResult.Success(entity.toDomain())
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    override suspend fun saveDocument(document: Document): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                // The whole document is converted, so every field, including isFavorite and
                // pageCount, comes from the caller's copy.
                documentDao.upsertDocument(document.toEntity())
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    override suspend fun deleteDocument(id: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                documentDao.deleteDocument(id)
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    override suspend fun updatePageCount(id: String, pageCount: Int): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                // pageCount is passed through unchecked, so zero or negative values reach the DAO
                // as given.
                documentDao.updatePageCount(id, pageCount)
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    /**
     * The query string is handed to the DAO unchanged.
     */
    override fun searchDocuments(query: String): Flow<List<Document>> =
        documentDao.searchDocuments(query).map { entities -> entities.map { it.toDomain() } }

    override suspend fun toggleFavorite(id: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                // The flip happens inside the DAO, so this method reads no current isFavorite
                // value first.
                documentDao.toggleFavorite(id)
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    /**
     * This mapping and toEntity copy the same ten fields. A field added to only one of them is
     * lost whenever a document passes through both.
     */
    private fun DocumentEntity.toDomain(): Document = Document(
        id = id,
        uri = uri,
        displayName = displayName,
        sizeBytes = sizeBytes,
        mimeType = mimeType,
        lastAccessedAt = lastAccessedAt,
        pageCount = pageCount,
        isFavorite = isFavorite,
        isCloudSynced = isCloudSynced,
        cloudDocumentId = cloudDocumentId
    )

    private fun Document.toEntity(): DocumentEntity = DocumentEntity(
        id = id,
        uri = uri,
        displayName = displayName,
        sizeBytes = sizeBytes,
        mimeType = mimeType,
        lastAccessedAt = lastAccessedAt,
        pageCount = pageCount,
        isFavorite = isFavorite,
        isCloudSynced = isCloudSynced,
        cloudDocumentId = cloudDocumentId
    )
}
