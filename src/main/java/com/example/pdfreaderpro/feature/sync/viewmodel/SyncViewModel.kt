/*
 * Exposes the sync status and sign-in status to the UI as one StateFlow. Two repository flows,
 * collected from init, feed that state. Each emission replaces only its own field through update,
 * so neither stream overwrites the other. Actions launch suspend calls and return at once, and
 * their effects reach the UI only through the observed flows.
 */
package com.example.pdfreaderpro.feature.sync.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.pdfreaderpro.domain.repository.SyncRepository
import com.example.pdfreaderpro.domain.usecase.TriggerSyncUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SyncViewModel @Inject constructor(
    private val syncRepository: SyncRepository,
    private val triggerSyncUseCase: TriggerSyncUseCase
) : ViewModel() {

    /**
     * Reads Idle and unauthenticated until the first emissions arrive.
     */
    private val _state = MutableStateFlow(SyncScreenState())
    val state: StateFlow<SyncScreenState> = _state.asStateFlow()

    /**
     * Both collections stop when viewModelScope is cancelled as the ViewModel is cleared.
     */
    init {
        syncRepository.observeSyncState()
            .onEach { syncState ->
                _state.update { it.copy(syncState = syncState) }
            }
            .launchIn(viewModelScope)

        syncRepository.isAuthenticated()
            .onEach { auth ->
                _state.update { it.copy(isAuthenticated = auth) }
            }
            .launchIn(viewModelScope)
    }

    fun triggerSync() {
        viewModelScope.launch {
            triggerSyncUseCase()
        }
    }

    fun connectGoogleDrive() {
        viewModelScope.launch {
            syncRepository.authenticateGoogleDrive("auth_code_placeholder")
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            syncRepository.revokeAuthentication()
        }
    }

    /**
     * keepLocal is passed through unchanged, and the repository decides which copy wins.
     */
    fun resolveConflict(documentId: String, keepLocal: Boolean) {
        viewModelScope.launch {
            syncRepository.resolveConflict(documentId, keepLocal)
        }
    }
}
