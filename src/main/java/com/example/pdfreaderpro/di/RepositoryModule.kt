/*
 * @Binds maps each domain repository interface to a data-layer class. Callers inject the
 * interface, and Dagger builds the class itself, so each class must be constructible by Dagger.
 * The module is abstract with no method bodies, so it creates nothing itself. @Singleton shares
 * one instance per interface.
 */
package com.example.pdfreaderpro.di

import com.example.pdfreaderpro.data.repository.AnnotationRepositoryImpl
import com.example.pdfreaderpro.data.repository.DocumentRepositoryImpl
import com.example.pdfreaderpro.data.repository.FakeBillingRepository
import com.example.pdfreaderpro.data.repository.SyncRepositoryImpl
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import com.example.pdfreaderpro.domain.repository.BillingRepository
import com.example.pdfreaderpro.domain.repository.DocumentRepository
import com.example.pdfreaderpro.domain.repository.SyncRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindDocumentRepository(
        impl: DocumentRepositoryImpl,
    ): DocumentRepository

    @Binds
    @Singleton
    abstract fun bindAnnotationRepository(
        impl: AnnotationRepositoryImpl,
    ): AnnotationRepository

    @Binds
    @Singleton
    abstract fun bindSyncRepository(
        impl: SyncRepositoryImpl,
    ): SyncRepository

    /**
     * Any class that injects BillingRepository receives FakeBillingRepository. Changing which
     * class serves it means editing only this binding.
     */
    @Binds
    @Singleton
    abstract fun bindBillingRepository(
        impl: FakeBillingRepository,
    ): BillingRepository
}
