/*
 * Builds the app's Dagger component on request, injects the application with it, and enqueues the
 * periodic document sync on each process start. WorkManager reads its configuration from this
 * class, which passes the injected worker factory so that workers can be built with injection.
 */
package com.example.pdfreaderpro

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.example.pdfreaderpro.feature.sync.worker.DocumentSyncWorker
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * Holds the app's Dagger component, which Hilt's runtime reaches through this application object,
 * and hands WorkManager the Hilt worker factory.
 */
class PdfReaderApp : Application(), GeneratedComponentManagerHolder, Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * The lambda builds the component, with ApplicationContextModule supplying this application as
     * its context.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerPdfReaderApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Injected before anything asks WorkManager for its configuration.
        (generatedComponent() as PdfReaderApp_GeneratedInjector).injectPdfReaderApp(this)
        super.onCreate()
        // KEEP leaves an already scheduled work of this name untouched, so launching the app again
        // does not reset the sync period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            DocumentSyncWorker.WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            DocumentSyncWorker.buildPeriodicRequest()
        )
    }

    /**
     * Builds a new Configuration on each read; workerFactory is lateinit, so a read before
     * injection would throw.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
