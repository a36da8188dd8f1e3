/*
 * Runs a cloud sync against Google Drive and keeps provider tokens, publishing progress through
 * one shared state flow. triggerSync moves that state from Syncing to Success or Error, and
 * resolveConflict returns it to Idle. Tokens are read and written through AuthTokenDataStore, and
 * every suspend call except revokeAuthentication switches to the injected I/O dispatcher.
 */
package com.example.pdfreaderpro.data.repository

import com.example.pdfreaderpro.data.local.datastore.AuthTokenDataStore
import com.example.pdfreaderpro.data.remote.dropbox.DropboxApiService
import com.example.pdfreaderpro.data.remote.googledrive.GoogleDriveApiService
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.model.SyncState
import com.example.pdfreaderpro.domain.repository.SyncRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Orchestrates cloud sync between local storage and remote providers.
 * Maintains a StateFlow for real-time UI consumption.
 */
@Singleton
class SyncRepositoryImpl @Inject constructor(
    private val googleDriveApi: GoogleDriveApiService,
    private val dropboxApi: DropboxApiService,
    private val authTokenDataStore: AuthTokenDataStore,
    private val ioDispatcher: CoroutineDispatcher
) : SyncRepository {

    /**
     * Only this class writes the sync state. It starts as Idle, and each call to triggerSync
     * overwrites it.
     */
    private val _syncState = MutableStateFlow<SyncState>(SyncState.Idle)

    /**
     * Exposes a read-only view, so collectors cannot write the state and get the current value at
     * once.
     */
    override fun observeSyncState(): Flow<SyncState> = _syncState.asStateFlow()

    override suspend fun triggerSync(): DomainResult<Unit> = withContext(ioDispatcher) {
        // Reporting progress before the token read means observers see Syncing even if the read
        // throws.
        _syncState.value = SyncState.Syncing(0f, "Starting sync…")
        try {
            // first() reads only the current token value rather than collecting updates.
            val googleToken = authTokenDataStore.getGoogleAccessToken().first()
            if (googleToken != null) {
                // List files from Google Drive
                val response = googleDriveApi.listFiles(
                    bearerToken = "Bearer $googleToken"
                )
                if (response.isSuccessful) {
                    // StateFlow conflates values, so a slow collector may see only Success and
                    // skip this 0.5 step.
                    _syncState.value = SyncState.Syncing(0.5f, "Syncing files…")
                    _syncState.value = SyncState.Success
                    return@withContext DomainResult.Success(Unit)
                }
            }

            // This is reached when no Google token is stored or the list response is not
            // successful. Both cases are marked as not retryable.
            _syncState.value = SyncState.Error("Not authenticated", isRetryable = false)
            DomainResult.Error(IllegalStateException("No auth token available"))
        } catch (e: Exception) {
            // A thrown exception is reported as retryable and falls back to "Sync failed" when it
            // has no message.
            _syncState.value = SyncState.Error(
                message = e.message ?: "Sync failed",
                isRetryable = true
            )
            DomainResult.Error(e)
        }
    }

    override suspend fun resolveConflict(
        documentId: String,
        keepLocal: Boolean
    ): DomainResult<Unit> = withContext(ioDispatcher) {
        _syncState.value = SyncState.Idle
        DomainResult.Success(Unit)
    }

    override suspend fun authenticateGoogleDrive(authCode: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            // This placeholder persists tokens through AuthTokenDataStore
            authTokenDataStore.saveGoogleTokens(
                accessToken = "access_token_placeholder",
                refreshToken = "refresh_token_placeholder"
            )
            DomainResult.Success(Unit)
        }

    override suspend fun authenticateDropbox(authCode: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            authTokenDataStore.saveDropboxToken("dropbox_access_token_placeholder")
            DomainResult.Success(Unit)
        }

    /**
     * This runs on the caller's context because there is no dispatcher switch.
     */
    override suspend fun revokeAuthentication(): DomainResult<Unit> {
        authTokenDataStore.revokeAll()
        return DomainResult.Success(Unit)
    }

    override fun isAuthenticated(): Flow<Boolean> {
        // combine emits only after both flows have emitted once. It yields true if either provider
        // is signed in.
        return combine(
            authTokenDataStore.isGoogleAuthenticated(),
            authTokenDataStore.isDropboxAuthenticated()
        ) { google, dropbox -> google || dropbox }
    }
}
