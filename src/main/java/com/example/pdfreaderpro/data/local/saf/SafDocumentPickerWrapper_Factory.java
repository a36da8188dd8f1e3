/*
 * Creates SafDocumentPickerWrapper instances for dependency injection: get() reads a Context from
 * the held provider and passes it to the static newInstance, which calls the constructor directly.
 */
package com.example.pdfreaderpro.data.local.saf;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SafDocumentPickerWrapper_Factory implements Factory<SafDocumentPickerWrapper> {
  private final Provider<Context> contextProvider;

  public SafDocumentPickerWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SafDocumentPickerWrapper get() {
    // Unlike the module-backed factories there is no null check here, because a constructor cannot
    // return null.
    return newInstance(contextProvider.get());
  }

  public static SafDocumentPickerWrapper_Factory create(Provider<Context> contextProvider) {
    return new SafDocumentPickerWrapper_Factory(contextProvider);
  }

  public static SafDocumentPickerWrapper newInstance(Context context) {
    return new SafDocumentPickerWrapper(context);
  }
}
