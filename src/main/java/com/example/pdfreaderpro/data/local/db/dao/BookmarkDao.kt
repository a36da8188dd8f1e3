/*
 * Room DAO returned by PdfReaderDatabase.bookmarkDao(); it declares no methods.
 */
package com.example.pdfreaderpro.data.local.db.dao

import androidx.room.Dao

@Dao
interface BookmarkDao
