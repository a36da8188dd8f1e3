/*
 * Builds DocumentSyncWorker objects. Context and WorkerParameters come from the caller on each
 * call. TriggerSyncUseCase is pulled from the stored Provider at that moment, so each worker gets
 * whatever instance the provider yields when the worker is created.
 */
package com.example.pdfreaderpro.feature.sync.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.example.pdfreaderpro.domain.usecase.TriggerSyncUseCase;

import javax.inject.Provider;

public final class DocumentSyncWorker_Factory {
  private final Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider;

  public DocumentSyncWorker_Factory(Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider) {
    this.triggerSyncUseCaseProvider = triggerSyncUseCaseProvider;
  }

  public DocumentSyncWorker get(Context context, WorkerParameters workerParams) {
    // Provider.get runs once per worker. A scoped binding therefore hands out a shared use case,
    // while an unscoped one hands out a fresh one.
    return newInstance(context, workerParams, triggerSyncUseCaseProvider.get());
  }

  public static DocumentSyncWorker_Factory create(
      Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider) {
    return new DocumentSyncWorker_Factory(triggerSyncUseCaseProvider);
  }

  public static DocumentSyncWorker newInstance(
      Context context, WorkerParameters workerParams, TriggerSyncUseCase triggerSyncUseCase) {
    return new DocumentSyncWorker(context, workerParams, triggerSyncUseCase);
  }
}
