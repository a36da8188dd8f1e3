/*
 * Creates AnnotationRepositoryImpl instances: get() fetches an AnnotationDao and a
 * CoroutineDispatcher from the held providers and passes them to the static newInstance, which
 * calls the repository constructor. The static create builds the factory from the two providers in
 * the same order.
 */
package com.example.pdfreaderpro.data.repository;

import com.example.pdfreaderpro.data.local.db.dao.AnnotationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnnotationRepositoryImpl_Factory implements Factory<AnnotationRepositoryImpl> {
  private final Provider<AnnotationDao> annotationDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AnnotationRepositoryImpl_Factory(Provider<AnnotationDao> annotationDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.annotationDaoProvider = annotationDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AnnotationRepositoryImpl get() {
    // Each call builds a new repository from fresh provider lookups, reading the DAO before the
    // dispatcher. Whether the DAO is shared depends on its own binding.
    return newInstance(annotationDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static AnnotationRepositoryImpl_Factory create(
      Provider<AnnotationDao> annotationDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AnnotationRepositoryImpl_Factory(annotationDaoProvider, ioDispatcherProvider);
  }

  public static AnnotationRepositoryImpl newInstance(AnnotationDao annotationDao,
      CoroutineDispatcher ioDispatcher) {
    return new AnnotationRepositoryImpl(annotationDao, ioDispatcher);
  }
}
