/*
 * Supplies the Retrofit used for Dropbox calls: get() gets an OkHttpClient from the held provider
 * and hands it to the static provideDropboxRetrofit. That method asks NetworkModule.INSTANCE for
 * the instance and throws if it is null.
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
public final class NetworkModule_ProvideDropboxRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideDropboxRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideDropboxRetrofit(clientProvider.get());
  }

  public static NetworkModule_ProvideDropboxRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideDropboxRetrofitFactory(clientProvider);
  }

  // This can be called without a factory instance, and the same null check applies either way.
  public static Retrofit provideDropboxRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDropboxRetrofit(client));
  }
}
