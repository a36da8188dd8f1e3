package com.example.pdfreaderpro.domain.repository

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.model.SyncState
import kotlinx.coroutines.flow.Flow

/**
 * Domain contract for Cloud Sync operations.
 *
 * Abstracts authentication, synchronization and conflict resolution
 * so that callers only deal with high-level operations.
 */
interface SyncRepository {
    
    /** Whether the user has authenticated with at least one cloud provider. */
    fun isAuthenticated(): Flow<Boolean>
    
    /** Reactive stream of the current synchronization state. */
    fun observeSyncState(): Flow<SyncState>
    
    /**
     * Authenticate with Google Drive using the given authorization code.
     */
    suspend fun authenticateGoogleDrive(authCode: String): DomainResult<Unit>
    
    /**
     * Authenticate with Dropbox using the given authorization code.
     */
    suspend fun authenticateDropbox(authCode: String): DomainResult<Unit>
    
    /**
     * Revoke tokens and clear sync data.
     */
    suspend fun revokeAuthentication(): DomainResult<Unit>
    
    /**
     * Trigger a manual synchronization sweep.
     * Progress is streamed via [observeSyncState].
     */
    suspend fun triggerSync(): DomainResult<Unit>
    
    /**
     * Resolve a conflict for a specific document.
     *
     * @param documentId The ID of the document with a detected conflict.
     * @param keepLocal  `true` to keep local version, `false` to use remote.
     */
    suspend fun resolveConflict(documentId: String, keepLocal: Boolean): DomainResult<Unit>
}
