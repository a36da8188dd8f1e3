/*
 * Supplies OpenDocumentUseCase objects for Dagger. A stored document repository Provider is asked
 * for a repository on each get(), and newInstance wraps it in a new use case.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenDocumentUseCase_Factory implements Factory<OpenDocumentUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public OpenDocumentUseCase_Factory(Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public OpenDocumentUseCase get() {
    // A new OpenDocumentUseCase is made per call; this factory keeps no instance of its own
    // between calls.
    return newInstance(documentRepositoryProvider.get());
  }

  public static OpenDocumentUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new OpenDocumentUseCase_Factory(documentRepositoryProvider);
  }

  public static OpenDocumentUseCase newInstance(DocumentRepository documentRepository) {
    return new OpenDocumentUseCase(documentRepository);
  }
}
