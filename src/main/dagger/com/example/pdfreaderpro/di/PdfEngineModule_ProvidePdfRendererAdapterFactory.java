/*
 * Supplies the PdfRendererAdapter: get() takes a CoroutineDispatcher from the held provider and
 * passes it to the static providePdfRendererAdapter, which delegates to PdfEngineModule.INSTANCE
 * and throws if the module returns null.
 */
package com.example.pdfreaderpro.di;

import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PdfEngineModule_ProvidePdfRendererAdapterFactory implements Factory<PdfRendererAdapter> {
  // This is the dispatcher source the adapter is built with. It is read on each get(), not at
  // construction, so nothing is resolved until an adapter is requested.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PdfEngineModule_ProvidePdfRendererAdapterFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PdfRendererAdapter get() {
    return providePdfRendererAdapter(ioDispatcherProvider.get());
  }

  public static PdfEngineModule_ProvidePdfRendererAdapterFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PdfEngineModule_ProvidePdfRendererAdapterFactory(ioDispatcherProvider);
  }

  public static PdfRendererAdapter providePdfRendererAdapter(CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(PdfEngineModule.INSTANCE.providePdfRendererAdapter(ioDispatcher));
  }
}
