/*
 * Supplies GetRecentDocumentsUseCase objects through Dagger's Factory contract. It keeps one
 * document repository Provider and, on every get(), takes a repository from it and passes it to
 * newInstance.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRecentDocumentsUseCase_Factory implements Factory<GetRecentDocumentsUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public GetRecentDocumentsUseCase_Factory(
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public GetRecentDocumentsUseCase get() {
    // Each call makes a separate use case; whether the repository is shared between them depends
    // on how the Provider is scoped.
    return newInstance(documentRepositoryProvider.get());
  }

  public static GetRecentDocumentsUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new GetRecentDocumentsUseCase_Factory(documentRepositoryProvider);
  }

  public static GetRecentDocumentsUseCase newInstance(DocumentRepository documentRepository) {
    return new GetRecentDocumentsUseCase(documentRepository);
  }
}
