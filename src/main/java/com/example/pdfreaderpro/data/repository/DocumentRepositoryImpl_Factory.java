/*
 * Creates DocumentRepositoryImpl instances: get() pulls a DocumentDao and a CoroutineDispatcher
 * from the held providers and passes them to the static newInstance, which calls the repository
 * constructor.
 */
package com.example.pdfreaderpro.data.repository;

import com.example.pdfreaderpro.data.local.db.dao.DocumentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentRepositoryImpl_Factory implements Factory<DocumentRepositoryImpl> {
  private final Provider<DocumentDao> documentDaoProvider;

  // This is read lazily in get(), so the dispatcher binding need not be resolvable until a
  // repository is actually requested.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DocumentRepositoryImpl_Factory(Provider<DocumentDao> documentDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.documentDaoProvider = documentDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DocumentRepositoryImpl get() {
    return newInstance(documentDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static DocumentRepositoryImpl_Factory create(
      Provider<DocumentDao> documentDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DocumentRepositoryImpl_Factory(documentDaoProvider, ioDispatcherProvider);
  }

  // Lets callers that already hold a DAO and a dispatcher build the repository without going
  // through providers.
  public static DocumentRepositoryImpl newInstance(DocumentDao documentDao,
      CoroutineDispatcher ioDispatcher) {
    return new DocumentRepositoryImpl(documentDao, ioDispatcher);
  }
}
