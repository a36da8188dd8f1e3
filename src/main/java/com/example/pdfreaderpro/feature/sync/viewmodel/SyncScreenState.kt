/*
 * Holds the sync status and sign-in flag shown on the sync screen.
 */
package com.example.pdfreaderpro.feature.sync.viewmodel

import com.example.pdfreaderpro.domain.model.SyncState

data class SyncScreenState(
    val syncState: SyncState = SyncState.Idle,
    val isAuthenticated: Boolean = false
)
