/*
 * Hosts the app's Compose tree and switches between dashboard, viewer and sync through one screen
 * state held on the activity. Picking a PDF and tapping a listed document both end in open().
 * open() records the document through OpenDocumentUseCase and, on success, moves to a Viewer
 * screen built from the document that came back. Failures land in message, which only the
 * dashboard shows. The viewer's view model lives in a store of its own, tied to the viewer's time
 * on screen. The plain viewModel() calls use the activity's store and so last until the activity
 * finishes.
 */
package com.example.pdfreaderpro

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.pdfreaderpro.data.ads.AdMobManager
import com.example.pdfreaderpro.data.local.saf.SafDocumentPickerWrapper
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.usecase.OpenDocumentUseCase
import com.example.pdfreaderpro.feature.dashboard.ui.DashboardScreen
import com.example.pdfreaderpro.feature.sync.ui.SyncScreen
import com.example.pdfreaderpro.feature.viewer.ui.PdfViewerScreen
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Gets its members from the activity component, and takes Hilt's view model factory as its
 * default one, so the view models come out of Dagger. Shows the dashboard first; the viewer and
 * the sync screen are reached from it, and back returns to it.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    @Inject
    lateinit var adMobManager: AdMobManager

    @Inject
    lateinit var safDocumentPickerWrapper: SafDocumentPickerWrapper

    @Inject
    lateinit var openDocumentUseCase: OpenDocumentUseCase

    /**
     * Created on first use; its component is what generatedComponent() returns and what onCreate
     * casts in order to inject this activity.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Kept so onDestroy can clear the same holder that onCreate set up.
     */
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Compose state, so assigning it recomposes the when in setContent; it lives on this activity
     * object, so a recreated activity starts again at Dashboard.
     */
    private var screen by mutableStateOf<Screen>(Screen.Dashboard)
    /**
     * Shown on the dashboard and cleared only by a successful open.
     */
    private var message by mutableStateOf<String?>(null)

    /**
     * Registered while the activity is being constructed, since the Activity Result API needs
     * registration before the activity starts; a cancelled pick delivers null and does nothing.
     */
    private val pickPdf = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(::addPickedPdf)
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The holder is set up before injection and before super.onCreate; when it is invalid it
        // is given this activity's default creation extras.
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
            if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
        }
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        // Runs after injection, so every @Inject field is already set while the base class
        // restores state and the content below is built.
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface {
                    when (val current = screen) {
                        // The picker and a list tap both lead to open(); the picker only offers
                        // the application/pdf MIME type.
                        Screen.Dashboard -> DashboardScreen(
                            viewModel = viewModel(),
                            message = message,
                            onOpenPdf = { pickPdf.launch(arrayOf("application/pdf")) },
                            onOpenDocument = { open(it.uri, it.displayName, it.sizeBytes, it.mimeType) },
                            onOpenSync = { screen = Screen.Sync },
                        )
                        is Screen.Viewer -> PdfViewerScreen(
                            viewModel = viewerViewModel(current),
                            documentId = current.documentId,
                            uri = current.uri,
                            onBack = { screen = Screen.Dashboard },
                        )
                        // System back on the sync screen returns to the dashboard like its own
                        // back button; the viewer handles back inside PdfViewerScreen, and on the
                        // dashboard back is left to the activity.
                        Screen.Sync -> {
                            BackHandler { screen = Screen.Dashboard }
                            SyncScreen(viewModel = viewModel(), onBack = { screen = Screen.Dashboard })
                        }
                    }
                }
            }
        }
    }

    /**
     * Both viewModel() in the content and viewerViewModel read this getter, so the viewer's
     * private store gets the same factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy; the holder is null only if onCreate never ran.
        savedStateHandleHolder?.clear()
    }

    /**
     * The picked file gets a persisted read grant and is recorded in the library, then opens.
     */
    private fun addPickedPdf(uri: Uri) {
        safDocumentPickerWrapper.takePersistablePermission(uri)
        val metadata = safDocumentPickerWrapper.resolveMetadata(uri)
        // A null result stops before anything is recorded; the message shows only while the
        // dashboard's own state has no error.
        if (metadata == null) {
            message = "Cannot read the chosen file"
            return
        }
        open(uri.toString(), metadata.displayName, metadata.sizeBytes, metadata.mimeType)
    }

    /**
     * Records the document as opened now, which puts it first in the library, and shows it.
     */
    private fun open(uri: String, displayName: String, sizeBytes: Long, mimeType: String) {
        // Runs in lifecycleScope, so if the activity is destroyed first the call is cancelled and
        // the screen never changes.
        lifecycleScope.launch {
            when (val result = openDocumentUseCase(uri, displayName, sizeBytes, mimeType)) {
                is DomainResult.Success -> {
                    message = null
                    // The Viewer takes id and uri from the returned document, not from the
                    // arguments, so the viewer opens what the library recorded.
                    screen = Screen.Viewer(result.data.id, result.data.uri)
                }
                is DomainResult.Error -> message = "Cannot add the document: ${result.exception.message}"
                // Loading is ignored; screen and message stay as they were.
                DomainResult.Loading -> Unit
            }
        }
    }

    /**
     * One view model per opened document, cleared when the viewer leaves the screen.
     */
    @Composable
    private fun viewerViewModel(visit: Screen.Viewer): PdfViewerViewModel {
        // Keyed on the Viewer value, a data class, so equal id and uri reuse the store and a
        // different document gets a new one.
        val store = remember(visit) { ViewModelStore() }
        // When the viewer leaves composition or a new key brings a new store, onDispose clears the
        // old store and its view model. Example: Dashboard, then Viewer("a", u), then back: the
        // store for "a" is cleared, and a later visit builds a fresh view model.
        DisposableEffect(store) { onDispose { store.clear() } }
        // Asked once per store; the activity's factory and creation extras let Hilt build the view
        // model.
        return remember(store) {
            ViewModelProvider(store, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[
                PdfViewerViewModel::class.java
            ]
        }
    }

    private sealed class Screen {
        object Dashboard : Screen()
        /**
         * Equality on documentId and uri is what viewerViewModel keys its store on.
         */
        data class Viewer(val documentId: String, val uri: String) : Screen()
        object Sync : Screen()
    }
}
