/*
 * Reads SyncViewModel's state and calls its methods straight from the buttons, with no intents in
 * between. Which account button shows follows isAuthenticated. The conflict row exists only while
 * the sync state is ConflictDetected.
 */
package com.example.pdfreaderpro.feature.sync.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.pdfreaderpro.domain.model.SyncState
import com.example.pdfreaderpro.feature.sync.viewmodel.SyncViewModel

/**
 * Google Drive sign-in and sync: the status card, connect or disconnect, sync now, and the two
 * choices while a conflict is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncScreen(
    viewModel: SyncViewModel,
    onBack: () -> Unit,
) {
    // Kept as a State object rather than delegated, so reads go through state.value and
    // SyncStatusCardContent receives the State itself.
    val state = viewModel.state.collectAsState()
    // The Scaffold's padding is applied first and 16.dp after it, so the content clears the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Cloud sync") },
                navigationIcon = { SyncStatusBackButton(onBack)() },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(modifier = Modifier.fillMaxWidth()) { SyncStatusCardContent(state) }
            Text(if (state.value.isAuthenticated) "Signed in to Google Drive" else "Signed out")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Exactly one of Disconnect or Connect shows, while Sync now shows in both states.
                if (state.value.isAuthenticated) {
                    OutlinedButton(onClick = viewModel::disconnect) { Text("Disconnect") }
                } else {
                    OutlinedButton(onClick = viewModel::connectGoogleDrive) { Text("Connect Google Drive") }
                }
                Button(onClick = viewModel::triggerSync) { Text("Sync now") }
            }
            (state.value.syncState as? SyncState.ConflictDetected)?.let { conflict ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // keepLocal is true for Keep local and false for Use remote, each with the
                    // documentId carried by the ConflictDetected state.
                    Button(onClick = { viewModel.resolveConflict(conflict.documentId, keepLocal = true) }) { Text("Keep local") }
                    OutlinedButton(onClick = { viewModel.resolveConflict(conflict.documentId, keepLocal = false) }) { Text("Use remote") }
                }
            }
        }
    }
}
