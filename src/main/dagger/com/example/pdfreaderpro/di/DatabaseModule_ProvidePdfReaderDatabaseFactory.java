/*
 * Builds the PdfReaderDatabase for dependency injection: get() reads a Context from the held
 * provider and passes it to the static providePdfReaderDatabase. That method calls
 * DatabaseModule.INSTANCE and throws if the module returns null.
 */
package com.example.pdfreaderpro.di;

import android.content.Context;

import com.example.pdfreaderpro.data.local.db.PdfReaderDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePdfReaderDatabaseFactory implements Factory<PdfReaderDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidePdfReaderDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PdfReaderDatabase get() {
    // The factory caches nothing, so each call returns whatever the module builds from a fresh
    // Context lookup.
    return providePdfReaderDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidePdfReaderDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidePdfReaderDatabaseFactory(contextProvider);
  }

  public static PdfReaderDatabase providePdfReaderDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePdfReaderDatabase(context));
  }
}
