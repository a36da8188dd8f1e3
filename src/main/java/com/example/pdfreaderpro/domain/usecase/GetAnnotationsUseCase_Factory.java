/*
 * Supplies GetAnnotationsUseCase objects through Dagger's Factory contract. It holds one
 * annotation repository Provider and asks it for a repository each time get() runs.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.AnnotationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAnnotationsUseCase_Factory implements Factory<GetAnnotationsUseCase> {
  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  public GetAnnotationsUseCase_Factory(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    this.annotationRepositoryProvider = annotationRepositoryProvider;
  }

  @Override
  public GetAnnotationsUseCase get() {
    return newInstance(annotationRepositoryProvider.get());
  }

  public static GetAnnotationsUseCase_Factory create(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    return new GetAnnotationsUseCase_Factory(annotationRepositoryProvider);
  }

  /**
   * Used by get(), and also callable directly with a repository that is already available, which
   * skips the Provider lookup entirely.
   */
  public static GetAnnotationsUseCase newInstance(AnnotationRepository annotationRepository) {
    return new GetAnnotationsUseCase(annotationRepository);
  }
}
