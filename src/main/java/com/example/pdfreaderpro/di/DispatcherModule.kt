package com.example.pdfreaderpro.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers.IO is one shared dispatcher, so every injection point gets the same pool.
 */
@Module
object DispatcherModule {

    /**
     * The unqualified dispatcher every constructor takes is the IO one.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
