package com.example.pdfreaderpro.feature.viewer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Shimmer-style loading placeholder showing skeleton lines and the page number.
 */
@Composable
fun PageLoadingPlaceholder(pageIndex: Int) {
    // The clip comes before the background, so the fill is drawn inside the rounded corners.
    Box(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center
    ) {
        // The Column is centred in the Box, and its bars are centred horizontally under one
        // another.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Each fraction is taken of the width available to the Column. In a 300dp box the bars
            // are 240dp, 270dp and 210dp wide.
            ShimmerBox(Modifier.fillMaxWidth(0.8f).height(20.dp))
            Spacer(Modifier.height(12.dp))
            ShimmerBox(Modifier.fillMaxWidth(0.9f).height(12.dp))
            Spacer(Modifier.height(8.dp))
            ShimmerBox(Modifier.fillMaxWidth(0.7f).height(12.dp))
            Spacer(Modifier.height(16.dp))
            // pageIndex is zero-based, so index 0 is shown as "Page 1", at half opacity.
            Text(
                text = "Page ${pageIndex + 1}",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * The clip is applied before the background so each bar gets 4dp rounded corners, filled with the
 * outline colour at 15% alpha.
 */
@Composable
private fun ShimmerBox(modifier: Modifier) {
    Box(
        modifier
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
    )
}
