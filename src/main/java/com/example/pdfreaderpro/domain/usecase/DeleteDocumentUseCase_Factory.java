/*
 * Builds DeleteDocumentUseCase objects for Dagger from two stored Provider handles, one for
 * documents and one for annotations. Each get() asks both providers for a repository and passes
 * them to newInstance, which calls the use case constructor. The static create method does the
 * same job as the constructor. Nothing is cached, so whether repositories are shared between use
 * cases depends on how the providers are scoped.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.AnnotationRepository;
import com.example.pdfreaderpro.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteDocumentUseCase_Factory implements Factory<DeleteDocumentUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  public DeleteDocumentUseCase_Factory(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.annotationRepositoryProvider = annotationRepositoryProvider;
  }

  @Override
  public DeleteDocumentUseCase get() {
    // The document repository is resolved before the annotation repository, and newInstance takes
    // them in that order to match the DeleteDocumentUseCase constructor; swapping them would not
    // compile because the types differ.
    return newInstance(documentRepositoryProvider.get(), annotationRepositoryProvider.get());
  }

  public static DeleteDocumentUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    return new DeleteDocumentUseCase_Factory(documentRepositoryProvider, annotationRepositoryProvider);
  }

  public static DeleteDocumentUseCase newInstance(DocumentRepository documentRepository,
      AnnotationRepository annotationRepository) {
    return new DeleteDocumentUseCase(documentRepository, annotationRepository);
  }
}
