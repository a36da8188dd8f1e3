/*
 * Checks under Robolectric that the app comes up fully wired. MainActivity, launched from the
 * manifest, runs inside PdfReaderApp with its ad manager injected. The activity's default
 * ViewModelProvider can build the dashboard, viewer and sync view models. App start leaves exactly
 * one enqueued periodic sync under DocumentSyncWorker.WORK_NAME. Each test builds its own activity
 * or reads the application context, so no state passes between them.
 */
package com.example.pdfreaderpro

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardViewModel
import com.example.pdfreaderpro.feature.sync.viewmodel.SyncViewModel
import com.example.pdfreaderpro.feature.sync.worker.DocumentSyncWorker
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `the app starts from its manifest and injects the main activity`() {
        // setup() takes the activity through create, start and resume, so injection has run before
        // the field is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.application is PdfReaderApp)
        assertNotNull(activity.adMobManager)
    }

    @Test
    fun `the activity's default factory builds every view model through Dagger`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A provider built from the activity alone uses the activity's default factory, which is
        // what the test name claims goes through Dagger.
        val provider = ViewModelProvider(activity)

        assertNotNull(provider[DashboardViewModel::class.java])
        assertNotNull(provider[PdfViewerViewModel::class.java])
        assertNotNull(provider[SyncViewModel::class.java])
    }

    @Test
    fun `the periodic sync is enqueued under its unique name at start`() {
        val app = ApplicationProvider.getApplicationContext<PdfReaderApp>()

        // get() blocks until WorkManager answers the lookup of the unique name.
        val work = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(DocumentSyncWorker.WORK_NAME).get()

        // One record under the name and still waiting to run shows the start-up enqueue happened
        // without duplicates.
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
