package com.example.pdfreaderpro.di

import android.content.Context
import androidx.room.Room
import com.example.pdfreaderpro.data.local.db.PdfReaderDatabase
import com.example.pdfreaderpro.data.local.db.dao.AnnotationDao
import com.example.pdfreaderpro.data.local.db.dao.BookmarkDao
import com.example.pdfreaderpro.data.local.db.dao.DocumentDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Module
object DatabaseModule {

    /**
     * One database instance per component, so every DAO below shares the same open connection
     * pool.
     */
    @Provides
    @Singleton
    fun providePdfReaderDatabase(
        @ApplicationContext context: Context,
    ): PdfReaderDatabase {
        // SQLCipher-encrypted Room database
        val passphrase = SQLiteDatabase.getBytes("YOUR_DB_PASSPHRASE".toCharArray())
        // SupportFactory makes Room open the file through SQLCipher using these passphrase bytes
        // instead of the platform SQLite.
        val factory = SupportFactory(passphrase)

        // If the installed schema version is newer than this build's, the database is dropped and
        // recreated. Upgrades still need migrations.
        return Room.databaseBuilder(
            context,
            PdfReaderDatabase::class.java,
            "pdf_reader.db",
        )
            .openHelperFactory(factory)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }

    /**
     * DAOs are unscoped, but each one comes from the single scoped database.
     */
    @Provides
    fun provideDocumentDao(db: PdfReaderDatabase): DocumentDao = db.documentDao()

    @Provides
    fun provideAnnotationDao(db: PdfReaderDatabase): AnnotationDao = db.annotationDao()

    @Provides
    fun provideBookmarkDao(db: PdfReaderDatabase): BookmarkDao = db.bookmarkDao()
}
