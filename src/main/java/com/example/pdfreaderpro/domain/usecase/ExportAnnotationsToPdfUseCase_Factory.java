/*
 * Supplies ExportAnnotationsToPdfUseCase objects through Dagger's Factory interface. One
 * annotation repository Provider is stored when the factory is built, is asked for a repository on
 * every get(), and that repository goes to newInstance to make a new use case.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.AnnotationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportAnnotationsToPdfUseCase_Factory implements Factory<ExportAnnotationsToPdfUseCase> {
  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  public ExportAnnotationsToPdfUseCase_Factory(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    this.annotationRepositoryProvider = annotationRepositoryProvider;
  }

  @Override
  public ExportAnnotationsToPdfUseCase get() {
    // A new use case is made on each call, so any reuse of the repository comes from the
    // provider's own scoping, not from this class.
    return newInstance(annotationRepositoryProvider.get());
  }

  public static ExportAnnotationsToPdfUseCase_Factory create(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    return new ExportAnnotationsToPdfUseCase_Factory(annotationRepositoryProvider);
  }

  public static ExportAnnotationsToPdfUseCase newInstance(AnnotationRepository annotationRepository) {
    return new ExportAnnotationsToPdfUseCase(annotationRepository);
  }
}
