/*
 * Renders the body of a sync status card from a holder of SyncScreenState. It shows an icon and
 * tint matched to the current sync state, a fixed title, a one-line status message and, only while
 * a sync runs, a full-width progress bar. Every part reads state.value.syncState during
 * composition, so a new value in the holder makes the card recompose with matching icon, text and
 * bar.
 */
package com.example.pdfreaderpro.feature.sync.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.pdfreaderpro.domain.model.SyncState
import com.example.pdfreaderpro.feature.sync.viewmodel.SyncScreenState

/**
 * Takes the State holder itself rather than its value, and reads .value at each use site.
 */
@Composable
internal fun ColumnScope.SyncStatusCardContent(
    state: State<SyncScreenState>,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Vertically centered icon + label row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Success, Error and Syncing each get their own icon; Idle, ConflictDetected and any
            // other state fall back to CloudOff. Only Success and Error get a distinct tint, so
            // Syncing shares the neutral onSurfaceVariant colour. The icon has no content
            // description, so the status text carries the meaning.
            Icon(
                imageVector = when (state.value.syncState) {
                    is SyncState.Success -> Icons.Default.CheckCircle
                    is SyncState.Error -> Icons.Default.Error
                    is SyncState.Syncing -> Icons.Default.Sync
                    else -> Icons.Default.CloudOff
                },
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = when (state.value.syncState) {
                    is SyncState.Success -> MaterialTheme.colorScheme.primary
                    is SyncState.Error -> MaterialTheme.colorScheme.error
                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                },
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column {
                Text(
                    text = "Sync Status",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // This when has no else branch, so adding a SyncState subtype forces a new message
                // here. Progress is treated as a 0 to 1 fraction and truncated, not rounded: 0.456
                // becomes 45.6, then 45, giving "Syncing: report.pdf (45%)".
                Text(
                    text = when (val s = state.value.syncState) {
                        is SyncState.Idle -> "Ready to sync"
                        is SyncState.Syncing -> "Syncing: ${s.fileName} (${(s.progress * 100).toInt()}%)"
                        is SyncState.Success -> "Last sync completed"
                        is SyncState.Error -> s.message
                        is SyncState.ConflictDetected -> "Conflict detected"
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // The spacer sits inside the check, so the card leaves no empty gap when it is not
        // syncing.
        if (state.value.syncState is SyncState.Syncing) {
            Spacer(modifier = Modifier.height(12.dp))
            // The lambda form defers reading progress to when the indicator calls it, and the cast
            // repeats the enclosing Syncing check.
            LinearProgressIndicator(
                progress = { (state.value.syncState as SyncState.Syncing).progress },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
