/*
 * Defines one-off events for the UI. Failures carry a message string, while ExportSuccess and
 * NavigateBack need little or no data.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel

/**
 * Tek seferlik UI side effect'leri.
 */
sealed class PdfViewerEffect {
    data class ShowError(val message: String) : PdfViewerEffect()
    /**
     * The reason string is optional and defaults to null.
     */
    data class NavigateBack(val reason: String? = null) : PdfViewerEffect()
    object ExportSuccess : PdfViewerEffect()
    data class ExportFailure(val message: String) : PdfViewerEffect()
}
