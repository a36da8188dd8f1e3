/*
 * Drives a PDF viewer screen: the UI sends intents to onIntent, which either updates one immutable
 * state flow directly or launches coroutines that open the document, render pages, and save or
 * export annotations. Opening goes through SecurePdfFileManager for a cached copy, opens the
 * renderer on it, publishes the page count, then starts observing annotations and prefetching
 * pages around page 0. Rendered bitmaps are held in a map keyed by page index, which navigation
 * trims to the window from one page before to two pages after the current one. One-off events such
 * as errors, export results and navigating back go out through a buffered channel. The current
 * document id and the two jobs are shared across calls, and both closeDocument and onCleared
 * release the secure copy and the renderer.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.pdfreaderpro.data.pdf.PdfRendererAdapter
import com.example.pdfreaderpro.data.pdf.SecurePdfFileManager
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.usecase.ExportAnnotationsToPdfUseCase
import com.example.pdfreaderpro.domain.usecase.GetAnnotationsUseCase
import com.example.pdfreaderpro.domain.usecase.OpenDocumentUseCase
import com.example.pdfreaderpro.domain.usecase.SaveAnnotationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PdfViewerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val openDocumentUseCase: OpenDocumentUseCase,
    private val getAnnotationsUseCase: GetAnnotationsUseCase,
    private val saveAnnotationUseCase: SaveAnnotationUseCase,
    private val exportAnnotationsToPdfUseCase: ExportAnnotationsToPdfUseCase,
    private val pdfRendererAdapter: PdfRendererAdapter,
    private val securePdfFileManager: SecurePdfFileManager
) : ViewModel() {

    /**
     * Every write goes through update with copy, which applies the change atomically, so
     * coroutines running at once do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(PdfViewerState())
    val state: StateFlow<PdfViewerState> = _state.asStateFlow()

    /**
     * Each effect reaches a single collector, and effects sent while nobody is collecting wait in
     * the buffer instead of being lost.
     */
    private val _effect = Channel<PdfViewerEffect>(Channel.BUFFERED)
    val effect: Flow<PdfViewerEffect> = _effect.receiveAsFlow()

    /**
     * Set as soon as opening starts, even if a later step throws, and read by export and close.
     */
    private var currentDocumentId: String? = null
    /**
     * Held so a newer prefetch or document can cancel the one still running.
     */
    private var prefetchJob: Job? = null
    private var annotationsJob: Job? = null

    fun onIntent(intent: PdfViewerIntent) {
        when (intent) {
            is PdfViewerIntent.OpenDocument -> openDocument(intent.documentId, intent.uri)
            is PdfViewerIntent.NavigateToPage -> navigateToPage(intent.page)
            is PdfViewerIntent.ZoomChanged -> _state.update { it.copy(scale = intent.scale) }
            is PdfViewerIntent.PageRendered -> onPageRendered(intent.pageIndex, intent.bitmap)
            
            is PdfViewerIntent.AddAnnotation -> addAnnotation(intent.annotation)
            is PdfViewerIntent.DeleteAnnotation -> deleteAnnotation(intent.annotationId)
            is PdfViewerIntent.SelectAnnotationTool -> _state.update { it.copy(tool = intent.tool) }
            // The flip reads the value inside update, so two quick toggles are not both based on
            // the same old value.
            PdfViewerIntent.ToggleAnnotationMode -> _state.update { it.copy(isAnnotationMode = !it.isAnnotationMode) }
            PdfViewerIntent.ExportAnnotations -> exportAnnotations()
            PdfViewerIntent.CloseDocument -> closeDocument()
        }
    }

    private fun openDocument(documentId: String, uriString: String) {
        viewModelScope.launch {
            try {
                // Clears any error left by an earlier failed open.
                _state.update { it.copy(isLoading = true, error = null) }
                currentDocumentId = documentId
                
                val uri = Uri.parse(uriString)
                val cachedFile = securePdfFileManager.openSecure(documentId, uri)
                pdfRendererAdapter.open(cachedFile)

                // The count must be in state before triggerPrefetch runs, because the prefetch
                // reads it from state and returns at once when it is 0.
                val pageCount = pdfRendererAdapter.getPageCount()
                _state.update { it.copy(pageCount = pageCount, isLoading = false) }

                // Observe annotations for this document, in place of any document opened before
                annotationsJob?.cancel()
                // Launched in viewModelScope rather than as a child of this coroutine, so it keeps
                // running after openDocument finishes.
                annotationsJob = getAnnotationsUseCase(documentId).onEach { annotations ->
                    _state.update { it.copy(annotations = annotations) }
                }.launchIn(viewModelScope)

                // Initial pre-fetch around the first page
                triggerPrefetch(0, 1080, 1920)

            } catch (e: Exception) {
                e.printStackTrace()
                // A failure is both kept in state for the screen and sent once as an effect.
                val errorMsg = e.message ?: "Failed to open PDF"
                _state.update { it.copy(isLoading = false, error = errorMsg) }
                _effect.send(PdfViewerEffect.ShowError(errorMsg))
            }
        }
    }

    private fun navigateToPage(page: Int) {
        // Pages outside the new prefetch window are dropped, so paging keeps only a few bitmaps.
        _state.update {
            // For page 5 only keys 4 through 7 survive, which matches the prefetch window below.
            it.copy(currentPage = page, renderedPages = it.renderedPages.filterKeys { i -> i in page - 1..page + 2 })
        }
        triggerPrefetch(page, 1080, 1920)
    }

    private fun triggerPrefetch(currentPage: Int, targetWidth: Int, targetHeight: Int) {
        // Cancelling stops further renders from the old window, but bitmaps it already stored stay
        // in state.
        prefetchJob?.cancel()
        prefetchJob = viewModelScope.launch {
            val totalPages = _state.value.pageCount
            if (totalPages == 0) return@launch

            // Pre-fetch previous page, current page, and next 2 pages
            val start = (currentPage - 1).coerceAtLeast(0)
            // With 3 pages and page 2, start is 1 and end is min(4, 2) = 2; if the page is past
            // the end, end < start and the loop does nothing.
            val end = (currentPage + 2).coerceAtMost(totalPages - 1)

            for (i in start..end) {
                try {
                    val bmp = pdfRendererAdapter.renderPage(i, targetWidth, targetHeight)
                    onPageRendered(i, bmp)
                } catch (e: Exception) {
                    // A page that fails to render is skipped and the rest of the window is still
                    // tried.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Also reached from the PageRendered intent, so bitmaps supplied by the UI share this map and
     * are trimmed only on the next navigation.
     */
    private fun onPageRendered(pageIndex: Int, bitmap: Bitmap) {
        _state.update { 
            // A later render of the same index replaces the earlier bitmap; navigateToPage drops
            // the pages that leave the window.
            it.copy(renderedPages = it.renderedPages + (pageIndex to bitmap))
        }
    }

    private fun addAnnotation(annotation: Annotation) {
        viewModelScope.launch {
            // State is not changed here; the annotation list only changes when the flow observed
            // in openDocument emits.
            val result = saveAnnotationUseCase(annotation)
            if (result is DomainResult.Error) {
                _effect.send(PdfViewerEffect.ShowError(result.exception.message ?: "Save failed"))
            }
        }
    }

    private fun deleteAnnotation(annotationId: String) {
        viewModelScope.launch {
            // Removes the annotation from state only
            _state.update { it.copy(annotations = it.annotations.filter { a -> a.id != annotationId }) }
        }
    }

    private fun exportAnnotations() {
        viewModelScope.launch {
            // With no open document nothing happens and no effect is sent.
            val docId = currentDocumentId ?: return@launch
            
            // Written beside the secure copy, in the app's cache folder.
            val destination = securePdfFileManager.getCachedFile(docId)?.resolveSibling("$docId-annotations.pdf")
            // When getCachedFile returns null, the destination is null and an empty path is
            // passed.
            val result = exportAnnotationsToPdfUseCase(docId, destination?.path.orEmpty())
            if (result is DomainResult.Success) {
                _effect.send(PdfViewerEffect.ExportSuccess)
            } else if (result is DomainResult.Error) {
                _effect.send(PdfViewerEffect.ExportFailure(result.exception.message ?: "Export failed"))
            }
        }
    }

    private fun closeDocument() {
        viewModelScope.launch {
            // The id is cleared after both resources are released, so a later export finds no
            // document.
            currentDocumentId?.let { securePdfFileManager.closeSecure(it) }
            pdfRendererAdapter.close()
            currentDocumentId = null
            _effect.send(PdfViewerEffect.NavigateBack())
        }
    }

    /**
     * Runs the same release as closeDocument but without a coroutine and without clearing the id
     * or sending an effect.
     */
    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled once onCleared runs, so both are released here directly.
        currentDocumentId?.let { securePdfFileManager.closeSecure(it) }
        pdfRendererAdapter.close()
    }
}
