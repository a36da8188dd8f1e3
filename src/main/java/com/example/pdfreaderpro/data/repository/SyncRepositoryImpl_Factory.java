/*
 * Creates SyncRepositoryImpl instances from four dependencies: a Google Drive API service, a
 * Dropbox API service, an AuthTokenDataStore and a CoroutineDispatcher. get() reads each held
 * provider and passes the results to the static newInstance, which calls the repository
 * constructor in that same order. The static create builds the factory from providers given in
 * that order.
 */
package com.example.pdfreaderpro.data.repository;

import com.example.pdfreaderpro.data.local.datastore.AuthTokenDataStore;
import com.example.pdfreaderpro.data.remote.dropbox.DropboxApiService;
import com.example.pdfreaderpro.data.remote.googledrive.GoogleDriveApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncRepositoryImpl_Factory implements Factory<SyncRepositoryImpl> {
  private final Provider<GoogleDriveApiService> googleDriveApiProvider;

  private final Provider<DropboxApiService> dropboxApiProvider;

  private final Provider<AuthTokenDataStore> authTokenDataStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SyncRepositoryImpl_Factory(Provider<GoogleDriveApiService> googleDriveApiProvider,
      Provider<DropboxApiService> dropboxApiProvider,
      Provider<AuthTokenDataStore> authTokenDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.googleDriveApiProvider = googleDriveApiProvider;
    this.dropboxApiProvider = dropboxApiProvider;
    this.authTokenDataStoreProvider = authTokenDataStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SyncRepositoryImpl get() {
    // All four providers are queried on every call, left to right, and nothing is cached, so each
    // call yields a new repository. A provider that throws stops the build before the constructor
    // runs.
    return newInstance(googleDriveApiProvider.get(), dropboxApiProvider.get(), authTokenDataStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static SyncRepositoryImpl_Factory create(
      Provider<GoogleDriveApiService> googleDriveApiProvider,
      Provider<DropboxApiService> dropboxApiProvider,
      Provider<AuthTokenDataStore> authTokenDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SyncRepositoryImpl_Factory(googleDriveApiProvider, dropboxApiProvider, authTokenDataStoreProvider, ioDispatcherProvider);
  }

  // The parameter order must match the constructor. The two API services have distinct types, so
  // swapping them would not compile.
  public static SyncRepositoryImpl newInstance(GoogleDriveApiService googleDriveApi,
      DropboxApiService dropboxApi, AuthTokenDataStore authTokenDataStore,
      CoroutineDispatcher ioDispatcher) {
    return new SyncRepositoryImpl(googleDriveApi, dropboxApi, authTokenDataStore, ioDispatcher);
  }
}
