/*
 * Room database of two tables, documents and annotations, at version 1; each DAO getter hands out
 * Room's implementation of that interface.
 */
package com.example.pdfreaderpro.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.pdfreaderpro.data.local.db.dao.AnnotationDao
import com.example.pdfreaderpro.data.local.db.dao.BookmarkDao
import com.example.pdfreaderpro.data.local.db.dao.DocumentDao
import com.example.pdfreaderpro.data.local.db.entity.AnnotationEntity
import com.example.pdfreaderpro.data.local.db.entity.DocumentEntity

/**
 * With exportSchema false, Room writes no schema file for this version.
 */
@Database(
    entities = [DocumentEntity::class, AnnotationEntity::class],
    version = 1,
    exportSchema = false
)
abstract class PdfReaderDatabase : RoomDatabase() {
    abstract fun documentDao(): DocumentDao
    abstract fun annotationDao(): AnnotationDao
    abstract fun bookmarkDao(): BookmarkDao
}
