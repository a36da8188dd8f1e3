package com.example.pdfreaderpro.domain.model

/**
 * Domain representation of the synchronization status.
 *
 * Carries progress, errors and detected conflicts.
 */
sealed class SyncState {
    /**
     * Idle is a singleton, so every idle emission compares equal and carries no data.
     */
    object Idle : SyncState()

    /**
     * Syncing carries the progress value and the name of the file being transferred.
     */
    data class Syncing(
        val progress: Float,
        val fileName: String,
    ) : SyncState()

    object Success : SyncState()

    data class Error(
        val message: String,
        val isRetryable: Boolean = true,
    ) : SyncState()

    data class ConflictDetected(
        val localVersion: Long,
        val remoteVersion: Long,
        val documentId: String,
    ) : SyncState()
}
