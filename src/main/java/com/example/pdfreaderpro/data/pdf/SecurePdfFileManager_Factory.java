/*
 * Creates SecurePdfFileManager instances: get() reads a Context and a CoroutineDispatcher from the
 * two held providers and passes them to the static newInstance. That method calls the constructor
 * with the same argument order.
 */
package com.example.pdfreaderpro.data.pdf;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SecurePdfFileManager_Factory implements Factory<SecurePdfFileManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SecurePdfFileManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SecurePdfFileManager get() {
    // Both providers are queried on every call, Context first and then the dispatcher. Nothing is
    // cached, so each call returns a new SecurePdfFileManager.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static SecurePdfFileManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SecurePdfFileManager_Factory(contextProvider, ioDispatcherProvider);
  }

  public static SecurePdfFileManager newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new SecurePdfFileManager(context, ioDispatcher);
  }
}
