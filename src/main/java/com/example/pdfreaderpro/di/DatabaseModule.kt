/*
 * Builds the app's one encrypted Room database and hands its three DAOs to Hilt. The passphrase
 * comes from a key file in the files folder, created on the first call, turned into bytes and
 * given to SQLCipher's SupportFactory, which Room uses as its open helper. The DAO providers take
 * the database as a parameter, so the key file is in place before any DAO exists.
 */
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
import java.io.File
import java.security.SecureRandom
import javax.inject.Singleton
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Module
object DatabaseModule {

    @Provides
    @Singleton
    fun providePdfReaderDatabase(
        @ApplicationContext context: Context,
    ): PdfReaderDatabase {
        // SQLCipher-encrypted Room database. Its key is made at random on the first start and kept
        // in the app's private files folder; a database written before then keeps the key it was
        // written with.
        val keyFile = File(context.filesDir, "pdf_reader.key")
        if (!keyFile.exists()) {
            // A new key is 32 random bytes written as 64 lowercase hex characters.
            keyFile.writeText(
                if (context.getDatabasePath("pdf_reader.db").exists()) "YOUR_DB_PASSPHRASE"
                else ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
            )
        }
        // The hex text itself, not the bytes it spells, becomes the passphrase, so reading the
        // same file always gives the same key.
        val passphrase = SQLiteDatabase.getBytes(keyFile.readText().toCharArray())
        val factory = SupportFactory(passphrase)

        // Data is wiped only when the schema version goes down; an upgrade still needs a
        // migration.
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
     * DAO bindings are unscoped, but each comes from the one singleton database.
     */
    @Provides
    fun provideDocumentDao(db: PdfReaderDatabase): DocumentDao = db.documentDao()

    @Provides
    fun provideAnnotationDao(db: PdfReaderDatabase): AnnotationDao = db.annotationDao()

    @Provides
    fun provideBookmarkDao(db: PdfReaderDatabase): BookmarkDao = db.bookmarkDao()
}
