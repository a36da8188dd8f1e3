/*
 * Creates PdfViewerViewModel instances for the dependency graph. The constructor, or create,
 * stores seven providers. Each get call resolves all seven and passes them to newInstance, which
 * calls the view model constructor directly. Nothing is cached here, so every get yields a new
 * view model.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter;
import com.example.pdfreaderpro.data.pdf.SecurePdfFileManager;
import com.example.pdfreaderpro.domain.usecase.ExportAnnotationsToPdfUseCase;
import com.example.pdfreaderpro.domain.usecase.GetAnnotationsUseCase;
import com.example.pdfreaderpro.domain.usecase.OpenDocumentUseCase;
import com.example.pdfreaderpro.domain.usecase.SaveAnnotationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfViewerViewModel_Factory implements Factory<PdfViewerViewModel> {
  /**
   * Providers are held unresolved, so dependencies are fetched only when a view model is actually
   * built, once per get call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OpenDocumentUseCase> openDocumentUseCaseProvider;

  private final Provider<GetAnnotationsUseCase> getAnnotationsUseCaseProvider;

  private final Provider<SaveAnnotationUseCase> saveAnnotationUseCaseProvider;

  private final Provider<ExportAnnotationsToPdfUseCase> exportAnnotationsToPdfUseCaseProvider;

  private final Provider<PdfRendererAdapter> pdfRendererAdapterProvider;

  private final Provider<SecurePdfFileManager> securePdfFileManagerProvider;

  /**
   * Takes the providers in the same order that newInstance and the PdfViewerViewModel constructor
   * expect. All seven types differ, so a mismatched argument fails at compile time instead of
   * being silently swapped.
   */
  public PdfViewerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OpenDocumentUseCase> openDocumentUseCaseProvider,
      Provider<GetAnnotationsUseCase> getAnnotationsUseCaseProvider,
      Provider<SaveAnnotationUseCase> saveAnnotationUseCaseProvider,
      Provider<ExportAnnotationsToPdfUseCase> exportAnnotationsToPdfUseCaseProvider,
      Provider<PdfRendererAdapter> pdfRendererAdapterProvider,
      Provider<SecurePdfFileManager> securePdfFileManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.openDocumentUseCaseProvider = openDocumentUseCaseProvider;
    this.getAnnotationsUseCaseProvider = getAnnotationsUseCaseProvider;
    this.saveAnnotationUseCaseProvider = saveAnnotationUseCaseProvider;
    this.exportAnnotationsToPdfUseCaseProvider = exportAnnotationsToPdfUseCaseProvider;
    this.pdfRendererAdapterProvider = pdfRendererAdapterProvider;
    this.securePdfFileManagerProvider = securePdfFileManagerProvider;
  }

  @Override
  public PdfViewerViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order. If
    // one throws, the later providers are not queried and no view model is created.
    return newInstance(savedStateHandleProvider.get(), openDocumentUseCaseProvider.get(), getAnnotationsUseCaseProvider.get(), saveAnnotationUseCaseProvider.get(), exportAnnotationsToPdfUseCaseProvider.get(), pdfRendererAdapterProvider.get(), securePdfFileManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory on every call.
   */
  public static PdfViewerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OpenDocumentUseCase> openDocumentUseCaseProvider,
      Provider<GetAnnotationsUseCase> getAnnotationsUseCaseProvider,
      Provider<SaveAnnotationUseCase> saveAnnotationUseCaseProvider,
      Provider<ExportAnnotationsToPdfUseCase> exportAnnotationsToPdfUseCaseProvider,
      Provider<PdfRendererAdapter> pdfRendererAdapterProvider,
      Provider<SecurePdfFileManager> securePdfFileManagerProvider) {
    return new PdfViewerViewModel_Factory(savedStateHandleProvider, openDocumentUseCaseProvider, getAnnotationsUseCaseProvider, saveAnnotationUseCaseProvider, exportAnnotationsToPdfUseCaseProvider, pdfRendererAdapterProvider, securePdfFileManagerProvider);
  }

  /**
   * Takes already-resolved dependencies and calls the constructor directly, so get and outside
   * callers share one construction path. A change to PdfViewerViewModel's constructor must be
   * mirrored here, in get, in create and in the constructor.
   */
  public static PdfViewerViewModel newInstance(SavedStateHandle savedStateHandle,
      OpenDocumentUseCase openDocumentUseCase, GetAnnotationsUseCase getAnnotationsUseCase,
      SaveAnnotationUseCase saveAnnotationUseCase,
      ExportAnnotationsToPdfUseCase exportAnnotationsToPdfUseCase,
      PdfRendererAdapter pdfRendererAdapter, SecurePdfFileManager securePdfFileManager) {
    return new PdfViewerViewModel(savedStateHandle, openDocumentUseCase, getAnnotationsUseCase, saveAnnotationUseCase, exportAnnotationsToPdfUseCase, pdfRendererAdapter, securePdfFileManager);
  }
}
