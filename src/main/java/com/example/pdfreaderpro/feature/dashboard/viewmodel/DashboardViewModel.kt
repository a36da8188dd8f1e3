/*
 * Keeps the dashboard state in a StateFlow fed by two collectors started at construction, one for
 * recent documents and one for entitlement. The UI sends intents through onIntent. A search
 * filters the held recent list by display name, ignoring case. A refresh restarts the documents
 * collector, and a delete launches the use case.
 */
package com.example.pdfreaderpro.feature.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.pdfreaderpro.data.billing.FeatureGateManager
import com.example.pdfreaderpro.domain.usecase.DeleteDocumentUseCase
import com.example.pdfreaderpro.domain.usecase.GetRecentDocumentsUseCase

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class DashboardViewModel @Inject constructor(
    private val getRecentDocumentsUseCase: GetRecentDocumentsUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val featureGateManager: FeatureGateManager
) : ViewModel() {

    private val _state = MutableStateFlow(DashboardState())
    val state: StateFlow<DashboardState> = _state.asStateFlow()

    /**
     * Handle to the running recent-documents collector, kept so that a refresh can cancel it
     * before starting a new one.
     */
    private var documentsJob: Job? = null

    init {
        observeDocuments()
        observeEntitlement()
    }

    fun onIntent(intent: DashboardIntent) {
        when (intent) {
            is DashboardIntent.SearchQueryChanged -> filterDocuments(intent.query)
            is DashboardIntent.DocumentDeleted -> deleteDocument(intent.documentId)
            is DashboardIntent.RefreshRequested -> observeDocuments()
            else -> {}
        }
    }

    /**
     * A refresh replaces the running collector. Each emission replaces recentDocuments, and the
     * current search query filters it into the shown list, so that list follows the source flow.
     */
    private fun observeDocuments() {
        // Cancelling first keeps a single collector writing recentDocuments, so repeated refreshes
        // don't stack collectors.
        documentsJob?.cancel()
        documentsJob = getRecentDocumentsUseCase()
            .onEach { docs ->
                _state.update { it.copy(recentDocuments = docs) }
                // Applies the stored query to the new list: with query "inv" over Invoice and
                // Notes, only Invoice is shown.
                filterDocuments(_state.value.searchQuery)
            }
            .launchIn(viewModelScope)
    }

    private fun observeEntitlement() {
        featureGateManager.entitlementState
            .onEach { entitlement ->
                _state.update { it.copy(entitlementState = entitlement) }
            }
            .launchIn(viewModelScope)
    }

    private fun filterDocuments(query: String) {
        _state.update { state ->
            val filtered = if (query.isBlank()) {
                state.recentDocuments
            } else {
                // Filters the full recent list rather than the previous result, so widening the
                // query brings earlier matches back.
                state.recentDocuments.filter { doc ->
                    doc.displayName.contains(query, ignoreCase = true)
                }
            }
            state.copy(searchQuery = query, filteredDocuments = filtered)
        }
    }

    private fun deleteDocument(documentId: String) {
        // State is not changed here; the shown lists change only when the documents flow next
        // emits.
        viewModelScope.launch {
            deleteDocumentUseCase(documentId)
        }
    }
}
