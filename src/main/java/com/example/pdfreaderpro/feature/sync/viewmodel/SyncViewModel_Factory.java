/*
 * Creates SyncViewModel objects for dependency injection from two stored providers: a sync
 * repository and a TriggerSyncUseCase. Each get() resolves both and passes them to newInstance,
 * which calls the SyncViewModel constructor. The view model therefore receives the repository
 * directly as well as through the use case.
 */
package com.example.pdfreaderpro.feature.sync.viewmodel;

import com.example.pdfreaderpro.domain.repository.SyncRepository;
import com.example.pdfreaderpro.domain.usecase.TriggerSyncUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncViewModel_Factory implements Factory<SyncViewModel> {
  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider;

  public SyncViewModel_Factory(Provider<SyncRepository> syncRepositoryProvider,
      Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.triggerSyncUseCaseProvider = triggerSyncUseCaseProvider;
  }

  @Override
  public SyncViewModel get() {
    // The repository is resolved before the use case, which is the order of the constructor
    // parameters. No instance is cached, so each call makes a new SyncViewModel.
    return newInstance(syncRepositoryProvider.get(), triggerSyncUseCaseProvider.get());
  }

  public static SyncViewModel_Factory create(Provider<SyncRepository> syncRepositoryProvider,
      Provider<TriggerSyncUseCase> triggerSyncUseCaseProvider) {
    return new SyncViewModel_Factory(syncRepositoryProvider, triggerSyncUseCaseProvider);
  }

  public static SyncViewModel newInstance(SyncRepository syncRepository,
      TriggerSyncUseCase triggerSyncUseCase) {
    return new SyncViewModel(syncRepository, triggerSyncUseCase);
  }
}
