package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.repository.SyncRepository
import javax.inject.Inject

/**
 * Trigger a manual synchronization sweep.
 *
 * The Use Case simply tells the SyncRepository to start the work.
 */
class TriggerSyncUseCase @Inject constructor(
    private val syncRepository: SyncRepository,
) {
    /**
     * The returned result reflects only starting the sync. Progress, errors and conflicts arrive
     * through observeSyncState.
     */
    suspend operator fun invoke(): DomainResult<Unit> {
        return syncRepository.triggerSync()
    }
}
