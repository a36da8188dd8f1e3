/*
 * Creates DashboardViewModel objects for dependency injection. Three Provider handles are captured
 * when the factory is built: the recent-documents use case, the delete use case and the feature
 * gate manager. Each get() resolves all three and passes them to newInstance, which calls the view
 * model constructor. The static create method is an alternative to the constructor, and
 * newInstance can build the view model directly from objects that are already resolved.
 */
package com.example.pdfreaderpro.feature.dashboard.viewmodel;

import com.example.pdfreaderpro.data.billing.FeatureGateManager;
import com.example.pdfreaderpro.domain.usecase.DeleteDocumentUseCase;
import com.example.pdfreaderpro.domain.usecase.GetRecentDocumentsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<GetRecentDocumentsUseCase> getRecentDocumentsUseCaseProvider;

  private final Provider<DeleteDocumentUseCase> deleteDocumentUseCaseProvider;

  private final Provider<FeatureGateManager> featureGateManagerProvider;

  public DashboardViewModel_Factory(
      Provider<GetRecentDocumentsUseCase> getRecentDocumentsUseCaseProvider,
      Provider<DeleteDocumentUseCase> deleteDocumentUseCaseProvider,
      Provider<FeatureGateManager> featureGateManagerProvider) {
    this.getRecentDocumentsUseCaseProvider = getRecentDocumentsUseCaseProvider;
    this.deleteDocumentUseCaseProvider = deleteDocumentUseCaseProvider;
    this.featureGateManagerProvider = featureGateManagerProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Providers are resolved in the order of the DashboardViewModel constructor parameters, and a
    // new view model is made on each call. Any sharing of these three dependencies between view
    // models comes from how their providers are scoped.
    return newInstance(getRecentDocumentsUseCaseProvider.get(), deleteDocumentUseCaseProvider.get(), featureGateManagerProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<GetRecentDocumentsUseCase> getRecentDocumentsUseCaseProvider,
      Provider<DeleteDocumentUseCase> deleteDocumentUseCaseProvider,
      Provider<FeatureGateManager> featureGateManagerProvider) {
    return new DashboardViewModel_Factory(getRecentDocumentsUseCaseProvider, deleteDocumentUseCaseProvider, featureGateManagerProvider);
  }

  public static DashboardViewModel newInstance(GetRecentDocumentsUseCase getRecentDocumentsUseCase,
      DeleteDocumentUseCase deleteDocumentUseCase, FeatureGateManager featureGateManager) {
    return new DashboardViewModel(getRecentDocumentsUseCase, deleteDocumentUseCase, featureGateManager);
  }
}
