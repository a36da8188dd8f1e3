/*
 * Wraps a back callback in a callable object that draws an arrow icon button.
 */
package com.example.pdfreaderpro.feature.sync.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Navigation icon of the sync status top bar.
internal class SyncStatusBackButton(
    private val onNavigateBack: () -> Unit
) {

    /**
     * Because invoke is an operator, an instance is called like a composable, e.g. backButton().
     */
    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
            // With a null contentDescription, screen readers get no label for this button.
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
        }
    }
}
