/*
 * Runs DocumentSyncWorker as the app's worker factory builds it, calling doWork directly instead
 * of going through WorkManager scheduling. The worker runs against a local Drive server or with no
 * tokens stored. The @Before hook revokes all tokens, so a test that needs to be signed in saves
 * tokens itself, and the retry test depends on that sign-out to fail.
 */
package com.example.pdfreaderpro.feature.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.example.pdfreaderpro.PdfReaderApp
import com.example.pdfreaderpro.data.local.datastore.AuthTokenDataStore
import com.example.pdfreaderpro.drive.DriveStandIn
import com.example.pdfreaderpro.feature.sync.worker.DocumentSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentSyncWorkerTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<PdfReaderApp>()

    /** The worker as the app's Hilt worker factory builds it, on its given attempt. */
    private fun runWorker(attempt: Int) = runBlocking {
        // The chosen attempt count is what decides between retry and failure when the sync fails.
        TestListenableWorkerBuilder<DocumentSyncWorker>(app)
            .setWorkerFactory(app.workerFactory)
            .setRunAttemptCount(attempt)
            .build()
            .doWork()
    }

    @Before
    fun signedOut() = runBlocking {
        // Every test starts with no stored tokens.
        AuthTokenDataStore(app).revokeAll()
    }

    @Test
    fun `a sync that lists the Drive files succeeds`() = runBlocking {
        // Port 0 lets the system choose a free port. The base URL goes through a system property
        // set before the worker is built.
        val drive = DriveStandIn.start(0, folder.root.toPath())
        System.setProperty("pdfreaderpro.drive.baseUrl", "http://127.0.0.1:${drive.address.port}/")
        AuthTokenDataStore(app).saveGoogleTokens("access", "refresh")

        assertEquals(Result.success(), runWorker(attempt = 0))
        drive.stop(0)
    }

    @Test
    fun `both requests wait for an unmetered network and a battery that is not low`() {
        // The same constraints are checked on both the one-time and the periodic request.
        listOf(DocumentSyncWorker.buildOneTimeRequest(), DocumentSyncWorker.buildPeriodicRequest()).forEach {
            assertEquals(NetworkType.UNMETERED, it.workSpec.constraints.requiredNetworkType)
            assertTrue(it.workSpec.constraints.requiresBatteryNotLow())
        }
    }

    @Test
    fun `a failed sync is retried below the attempt limit and fails with its message at it`() {
        // With no token the sync fails. At attempt 4 the result is retry; at attempt 5 it is
        // failure carrying the error message in its output data under KEY_ERROR_MESSAGE.
        assertEquals(Result.retry(), runWorker(attempt = 4))
        assertEquals(
            Result.failure(workDataOf(DocumentSyncWorker.KEY_ERROR_MESSAGE to "No auth token available")),
            runWorker(attempt = 5)
        )
    }
}
