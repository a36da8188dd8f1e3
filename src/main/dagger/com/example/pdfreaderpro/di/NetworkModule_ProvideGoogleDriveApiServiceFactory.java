/*
 * Supplies the GoogleDriveApiService: get() takes a Retrofit from the held provider and passes it
 * to the static provideGoogleDriveApiService, which delegates to NetworkModule.INSTANCE and throws
 * on a null result.
 */
package com.example.pdfreaderpro.di;

import com.example.pdfreaderpro.data.remote.googledrive.GoogleDriveApiService;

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
public final class NetworkModule_ProvideGoogleDriveApiServiceFactory implements Factory<GoogleDriveApiService> {
  // This is typed only as Retrofit, so the binding that fills it decides which Retrofit, and so
  // which base settings, the service is built on.
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGoogleDriveApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleDriveApiService get() {
    return provideGoogleDriveApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGoogleDriveApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGoogleDriveApiServiceFactory(retrofitProvider);
  }

  public static GoogleDriveApiService provideGoogleDriveApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGoogleDriveApiService(retrofit));
  }
}
