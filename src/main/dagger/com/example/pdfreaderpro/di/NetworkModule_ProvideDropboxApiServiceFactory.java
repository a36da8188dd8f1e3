/*
 * Supplies the DropboxApiService: get() fetches a Retrofit from the held provider and passes it to
 * the static provideDropboxApiService, which delegates to NetworkModule.INSTANCE and throws if
 * that returns null.
 */
package com.example.pdfreaderpro.di;

import com.example.pdfreaderpro.data.remote.dropbox.DropboxApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideDropboxApiServiceFactory implements Factory<DropboxApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDropboxApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DropboxApiService get() {
    // The binding behind this provider decides which Retrofit arrives here, since this class does
    // not choose one itself.
    return provideDropboxApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDropboxApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDropboxApiServiceFactory(retrofitProvider);
  }

  public static DropboxApiService provideDropboxApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDropboxApiService(retrofit));
  }
}
