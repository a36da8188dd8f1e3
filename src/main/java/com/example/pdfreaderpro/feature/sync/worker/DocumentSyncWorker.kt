/*
 * Runs the document sync use case as WorkManager background work and turns its DomainResult into a
 * WorkManager Result. An error retries until the attempt limit is reached, then fails with an
 * error message in the output data. The companion builds a one-time request and a six-hour
 * periodic request. Both share the same network and battery constraints and the same exponential
 * backoff.
 */
package com.example.pdfreaderpro.feature.sync.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.usecase.TriggerSyncUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * WorkManager Worker that triggers document sync when an unmetered network is available
 * and the battery is not low.
 * Supports both one-time and periodic scheduling.
 */
class DocumentSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val triggerSyncUseCase: TriggerSyncUseCase,
) : CoroutineWorker(context, workerParams) {

    /**
     * The use case is called once per run, and each result type maps to a single WorkManager
     * outcome.
     */
    override suspend fun doWork(): Result {
        return when (val result = triggerSyncUseCase()) {
            is DomainResult.Success -> {
                Result.success()
            }
            is DomainResult.Error -> {
                // runAttemptCount starts at 0, so runs 0 through 4 retry and the sixth run (count
                // 5) fails. The failure stores result.message under KEY_ERROR_MESSAGE, or the
                // exception's message when that is null.
                if (runAttemptCount < MAX_RETRY_ATTEMPTS) Result.retry() else Result.failure(
                    workDataOf(KEY_ERROR_MESSAGE to (result.message ?: result.exception.message))
                )
            }
            // Loading is treated as unfinished and retried without checking the attempt limit.
            DomainResult.Loading -> Result.retry()
        }
    }

    /**
     * Both builders use exponential backoff starting at 15 seconds, so waits between retries grow
     * from 15 to 30 to 60 seconds and onward.
     */
    companion object {
        const val WORK_NAME = "DocumentSyncWorker"
        const val KEY_ERROR_MESSAGE = "error_message"
        /**
         * This limit is compared against runAttemptCount in doWork.
         */
        private const val MAX_RETRY_ATTEMPTS = 5

        /** Builds a one-time sync work request with battery/network constraints. */
        fun buildOneTimeRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<DocumentSyncWorker>()
                .setConstraints(buildConstraints())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .build()

        /** Scheduled to run every 6 hours on an unmetered network when the battery is not low. */
        fun buildPeriodicRequest(): PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<DocumentSyncWorker>(6, TimeUnit.HOURS)
                .setConstraints(buildConstraints())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .build()

        /**
         * Work waits until an unmetered network is available and the battery is not low.
         */
        private fun buildConstraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresBatteryNotLow(true)
            .build()
    }
}
