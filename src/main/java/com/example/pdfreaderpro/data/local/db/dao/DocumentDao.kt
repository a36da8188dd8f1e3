/*
 * Room queries over the documents table. The list and the search come back as Flows sorted by
 * lastAccessedAt, newest first. Single-row updates and deletes go by id.
 */
package com.example.pdfreaderpro.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.pdfreaderpro.data.local.db.entity.DocumentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DocumentDao {

    @Query("SELECT * FROM documents ORDER BY lastAccessedAt DESC")
    fun getRecentDocuments(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE id = :id")
    suspend fun getDocumentById(id: String): DocumentEntity?

    @Upsert
    suspend fun upsertDocument(document: DocumentEntity)

    @Query("DELETE FROM documents WHERE id = :id")
    suspend fun deleteDocument(id: String)

    /**
     * An id with no row updates nothing and raises no error.
     */
    @Query("UPDATE documents SET pageCount = :pageCount WHERE id = :id")
    suspend fun updatePageCount(id: String, pageCount: Int)

    /**
     * SQLite's LIKE ignores ASCII case, so the match is case-insensitive.
     */
    @Query("SELECT * FROM documents WHERE displayName LIKE '%' || :query || '%' ORDER BY lastAccessedAt DESC")
    fun searchDocuments(query: String): Flow<List<DocumentEntity>>

    /**
     * The flip happens in SQL, so Kotlin needs no separate read and write.
     */
    @Query("UPDATE documents SET isFavorite = NOT isFavorite WHERE id = :id")
    suspend fun toggleFavorite(id: String)
}
