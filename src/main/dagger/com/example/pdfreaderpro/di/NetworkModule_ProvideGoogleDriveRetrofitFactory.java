/*
 * Supplies the Retrofit used for Google Drive calls: get() reads an OkHttpClient from the held
 * provider and passes it to the static provideGoogleDriveRetrofit. That method asks
 * NetworkModule.INSTANCE for the instance and throws on null.
 */
package com.example.pdfreaderpro.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideGoogleDriveRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideGoogleDriveRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is looked up on every call and never stored, so each Retrofit request triggers a
    // new lookup.
    return provideGoogleDriveRetrofit(clientProvider.get());
  }

  public static NetworkModule_ProvideGoogleDriveRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideGoogleDriveRetrofitFactory(clientProvider);
  }

  public static Retrofit provideGoogleDriveRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGoogleDriveRetrofit(client));
  }
}
