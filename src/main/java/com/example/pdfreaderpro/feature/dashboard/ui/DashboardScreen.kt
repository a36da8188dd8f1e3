/*
 * Draws the dashboard from the view model's state and sends user actions back to it as
 * DashboardIntent values. Leaving the screen goes out through the callbacks, which the activity
 * handles. The list shows state.filteredDocuments, so search filtering is the view model's work.
 * Opening a row both notifies the view model and hands the document to onOpenDocument.
 */
package com.example.pdfreaderpro.feature.dashboard.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.EntitlementState
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardIntent
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardViewModel

/**
 * The library: search, the documents newest first, and the ways to add one or to sync.
 * message is shown like the state's error, for what happened outside the view model.
 */
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    message: String?,
    onOpenPdf: () -> Unit,
    onOpenDocument: (Document) -> Unit,
    onOpenSync: () -> Unit,
) {
    // Delegated, so every read below sees the latest value, and each new value recomposes the
    // screen.
    val state by viewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Plan: " + when (state.entitlementState) {
                    EntitlementState.Unknown -> "Unknown"
                    EntitlementState.Free -> "Free"
                    EntitlementState.Pending -> "Pending"
                    EntitlementState.Pro -> "Pro"
                },
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The button only sends the intent; what a refresh does is up to the view model.
            IconButton(onClick = { viewModel.onIntent(DashboardIntent.RefreshRequested) }) {
                Icon(imageVector = Icons.Default.Refresh, contentDescription = "Refresh")
            }
        }
        // The field shows state.searchQuery, so typed text appears only once the view model puts
        // it into state.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = { viewModel.onIntent(DashboardIntent.SearchQueryChanged(it)) },
            label = { Text("Search") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
            Button(onClick = onOpenPdf) { Text("Open PDF") }
            OutlinedButton(onClick = onOpenSync) { Text("Sync") }
        }
        (state.error ?: message)?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error)
        }
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Keyed by id, so a row keeps its identity when the list reorders, as it does when an
            // opened document moves to the top.
            items(state.filteredDocuments, key = { it.id }) { document ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The intent goes out before the callback, so the view model hears of the
                        // open before the activity starts its own open flow.
                        viewModel.onIntent(DashboardIntent.DocumentOpened(document))
                        onOpenDocument(document)
                    },
                ) {
                    Text(text = document.displayName, modifier = Modifier.weight(1f).padding(vertical = 12.dp))
                    // Only sends the intent; the row disappears once the state no longer lists it.
                    IconButton(onClick = { viewModel.onIntent(DashboardIntent.DocumentDeleted(document.id)) }) {
                        Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete ${document.displayName}")
                    }
                }
            }
        }
    }
}
