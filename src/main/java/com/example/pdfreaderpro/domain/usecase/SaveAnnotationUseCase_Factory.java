/*
 * Supplies SaveAnnotationUseCase objects through Dagger's Factory contract. It keeps one
 * annotation repository Provider, asks it for a repository on every get(), and hands that to
 * newInstance.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.AnnotationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveAnnotationUseCase_Factory implements Factory<SaveAnnotationUseCase> {
  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  public SaveAnnotationUseCase_Factory(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    this.annotationRepositoryProvider = annotationRepositoryProvider;
  }

  @Override
  public SaveAnnotationUseCase get() {
    return newInstance(annotationRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It only wraps the given Provider, so the provider is
   * not asked for a repository until get() is called.
   */
  public static SaveAnnotationUseCase_Factory create(
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    return new SaveAnnotationUseCase_Factory(annotationRepositoryProvider);
  }

  public static SaveAnnotationUseCase newInstance(AnnotationRepository annotationRepository) {
    return new SaveAnnotationUseCase(annotationRepository);
  }
}
