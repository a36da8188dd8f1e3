/*
 * Provides one app-wide PdfRendererAdapter. The dispatcher parameter carries no qualifier, so it
 * resolves to an unqualified CoroutineDispatcher binding.
 */
package com.example.pdfreaderpro.di

import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
object PdfEngineModule {

    @Provides
    @Singleton
    fun providePdfRendererAdapter(
        ioDispatcher: CoroutineDispatcher,
    ): PdfRendererAdapter {
        return PdfRendererAdapter(ioDispatcher)
    }
}
