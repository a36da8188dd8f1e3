/*
 * Covers the sync screen reached from MainActivity: the initial signed-out state, back navigation,
 * connect, sync, disconnect, the no-token and unreachable-server errors, and conflict resolution.
 * Before each test, stored tokens are revoked through the running activity. After each test, any
 * server kept by driveAt is stopped. driveAt writes report.pdf into the temporary folder, serves
 * it with DriveStandIn and points the base-URL system property at it. Without running, it stops
 * the server at once, leaving a URL where nothing listens.
 */
package com.example.pdfreaderpro.feature.sync

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.example.pdfreaderpro.MainActivity
import com.example.pdfreaderpro.awaitText
import com.example.pdfreaderpro.data.local.datastore.AuthTokenDataStore
import com.example.pdfreaderpro.drive.DriveStandIn
import com.example.pdfreaderpro.domain.model.SyncState
import com.example.pdfreaderpro.feature.sync.viewmodel.SyncViewModel
import com.sun.net.httpserver.HttpServer
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SyncScreenTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Set only when driveAt is asked for a running server, so stopDrive has something to stop;
     * otherwise null.
     */
    private var drive: HttpServer? = null

    @Before
    fun signedOut() {
        compose.activityRule.scenario.onActivity { runBlocking { AuthTokenDataStore(it).revokeAll() } }
    }

    @After
    fun stopDrive() {
        drive?.stop(0)
    }

    /** Points the app's Drive client at a stand-in serving one PDF, or at a closed port. */
    private fun driveAt(running: Boolean) {
        // The served file whose name the logging test searches for.
        folder.newFile("report.pdf").writeText("%PDF-1.4")
        val server = DriveStandIn.start(0, folder.root.toPath())
        System.setProperty("pdfreaderpro.drive.baseUrl", "http://127.0.0.1:${server.address.port}/")
        // Stopping right after start keeps the URL's port but nothing listens on it, so connection
        // attempts fail.
        if (running) drive = server else server.stop(0)
    }

    private fun openSync() {
        compose.onNodeWithText("Sync").performClick()
        compose.awaitText("Sync Status")
    }

    @Test
    fun `the screen starts ready and signed out, and its back button returns`() {
        openSync()
        compose.onNodeWithText("Ready to sync").assertExists()
        compose.onNodeWithText("Signed out").assertExists()

        // The top bar's back button is the one control without a label.
        compose.onNode(hasClickAction() and !hasText("", substring = true)).performClick()
        compose.awaitText("Open PDF")
    }

    @Test
    fun `connect then sync lists the Drive files and completes, logging no bodies`() {
        // Collects messages from OkHttpClient's java.util.logging logger during the sync. Access
        // is synchronized because the HTTP work may log from threads other than the test's.
        val logged = mutableListOf<String>()
        val http = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(http)
        driveAt(running = true)
        openSync()

        compose.onNodeWithText("Connect Google Drive").performClick()
        compose.awaitText("Signed in to Google Drive")
        compose.onNodeWithText("Sync now").performClick()

        compose.awaitText("Last sync completed")
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(http)
        // The served file's name must not appear in any logged message.
        assertFalse(synchronized(logged) { logged.any { "report.pdf" in it } })
    }

    @Test
    fun `sync without a token is not authenticated`() {
        driveAt(running = true)
        openSync()

        // No Connect step, and @Before revoked every token, so the sync has nothing to
        // authenticate with.
        compose.onNodeWithText("Sync now").performClick()

        compose.awaitText("Not authenticated")
    }

    @Test
    fun `sync with the server down shows the error`() {
        driveAt(running = false)
        openSync()
        compose.onNodeWithText("Connect Google Drive").performClick()
        compose.awaitText("Signed in to Google Drive")

        compose.onNodeWithText("Sync now").performClick()

        // Matches as a substring because the error text can carry more after this phrase.
        compose.awaitText("Failed to connect", substring = true)
    }

    @Test
    fun `disconnect signs out`() {
        openSync()
        compose.onNodeWithText("Connect Google Drive").performClick()
        // The Disconnect control only appears after connecting.
        compose.awaitText("Disconnect")

        compose.onNodeWithText("Disconnect").performClick()

        compose.awaitText("Signed out")
    }

    @Test
    fun `a conflict offers both copies and resolving it returns to ready`() {
        openSync()
        compose.activityRule.scenario.onActivity { activity ->
            val repository = ReflectionHelpers.getField<Any>(ViewModelProvider(activity)[SyncViewModel::class.java], "syncRepository")
            ReflectionHelpers.getField<MutableStateFlow<SyncState>>(repository, "_syncState").value =
                SyncState.ConflictDetected(localVersion = 1, remoteVersion = 2, documentId = "doc")
        }
        compose.awaitText("Conflict detected")
        compose.onNodeWithText("Use remote").assertExists()

        // Choosing a side resolves the conflict, and the screen returns to Ready to sync.
        compose.onNodeWithText("Keep local").performClick()

        compose.awaitText("Ready to sync")
    }
}
