/*
 * Closed set of actions the dashboard sends into DashboardViewModel.onIntent, letting its when
 * expression match each case by type.
 */
package com.example.pdfreaderpro.feature.dashboard.viewmodel

import com.example.pdfreaderpro.domain.model.Document

sealed class DashboardIntent {
    object RefreshRequested : DashboardIntent()
    data class SearchQueryChanged(val query: String) : DashboardIntent()
    data class DocumentOpened(val document: Document) : DashboardIntent()
    data class DocumentDeleted(val documentId: String) : DashboardIntent()
}
