/*
 * Supplies TriggerSyncUseCase objects for Dagger. A stored sync repository Provider is asked for a
 * repository on each get(), and newInstance builds the use case around it.
 */
package com.example.pdfreaderpro.domain.usecase;

import com.example.pdfreaderpro.domain.repository.SyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerSyncUseCase_Factory implements Factory<TriggerSyncUseCase> {
  private final Provider<SyncRepository> syncRepositoryProvider;

  public TriggerSyncUseCase_Factory(Provider<SyncRepository> syncRepositoryProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override
  public TriggerSyncUseCase get() {
    // The factory holds no use case between calls, so every get() returns a new
    // TriggerSyncUseCase.
    return newInstance(syncRepositoryProvider.get());
  }

  public static TriggerSyncUseCase_Factory create(
      Provider<SyncRepository> syncRepositoryProvider) {
    return new TriggerSyncUseCase_Factory(syncRepositoryProvider);
  }

  public static TriggerSyncUseCase newInstance(SyncRepository syncRepository) {
    return new TriggerSyncUseCase(syncRepository);
  }
}
