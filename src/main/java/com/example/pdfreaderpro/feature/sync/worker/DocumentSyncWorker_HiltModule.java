/*
 * Adds DocumentSyncWorker's assisted factory to a multibound map of worker factories, keyed by a
 * string with the worker's fully qualified class name.
 */
package com.example.pdfreaderpro.feature.sync.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DocumentSyncWorker_HiltModule {
  /**
   * The string key must match the worker's class name exactly. If the class is renamed or moved
   * without updating the key, no factory is found for it.
   */
  @Binds
  @IntoMap
  @StringKey("com.example.pdfreaderpro.feature.sync.worker.DocumentSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DocumentSyncWorker_AssistedFactory factory);
}
