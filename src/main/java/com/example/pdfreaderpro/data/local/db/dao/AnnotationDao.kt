/*
 * Room queries over the annotations table, keyed by document. One read is a Flow that emits again
 * after the table changes, and one is a single read. It also has an upsert by id and deletes by id
 * or by document.
 */
package com.example.pdfreaderpro.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.pdfreaderpro.data.local.db.entity.AnnotationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AnnotationDao {

    /**
     * Both reads sort by createdAt, oldest first, so later annotations come later in the list.
     */
    @Query("SELECT * FROM annotations WHERE documentId = :documentId ORDER BY createdAt")
    fun observeAnnotations(documentId: String): Flow<List<AnnotationEntity>>

    @Query("SELECT * FROM annotations WHERE documentId = :documentId ORDER BY createdAt")
    suspend fun getAnnotations(documentId: String): List<AnnotationEntity>

    @Upsert
    suspend fun upsertAnnotation(annotation: AnnotationEntity)

    @Query("DELETE FROM annotations WHERE id = :id")
    suspend fun deleteAnnotation(id: String)

    @Query("DELETE FROM annotations WHERE documentId = :documentId")
    suspend fun deleteAllAnnotations(documentId: String)
}
