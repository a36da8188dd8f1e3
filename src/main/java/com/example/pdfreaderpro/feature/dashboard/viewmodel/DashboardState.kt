/*
 * Immutable snapshot of the dashboard screen that the view model replaces as a whole through copy.
 */
package com.example.pdfreaderpro.feature.dashboard.viewmodel

import com.example.pdfreaderpro.domain.model.Document
import com.example.pdfreaderpro.domain.model.EntitlementState

data class DashboardState(
    val recentDocuments: List<Document> = emptyList(),
    val searchQuery: String = "",
    val filteredDocuments: List<Document> = emptyList(),
    val isLoading: Boolean = false,
    val entitlementState: EntitlementState = EntitlementState.Unknown,
    val error: String? = null
)
