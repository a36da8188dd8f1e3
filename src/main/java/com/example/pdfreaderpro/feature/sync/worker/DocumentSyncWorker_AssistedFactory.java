/*
 * Declares the assisted factory type through which Hilt's WorkManager integration creates
 * DocumentSyncWorker instances.
 */
package com.example.pdfreaderpro.feature.sync.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DocumentSyncWorker_AssistedFactory extends WorkerAssistedFactory<DocumentSyncWorker> {
}
