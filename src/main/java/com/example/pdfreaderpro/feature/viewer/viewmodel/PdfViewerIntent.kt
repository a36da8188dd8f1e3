/*
 * Models each input the viewer can receive as a subtype of one sealed class, so a handler can
 * match every case exhaustively. Some cases carry data, and others are plain objects.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel

import android.graphics.Bitmap

import com.example.pdfreaderpro.domain.model.Annotation

/**
 * Kullanıcı veya sistem tarafından gelen niyetler.
 */
sealed class PdfViewerIntent {

    data class OpenDocument(
        val documentId: String,
        val uri: String
    ) : PdfViewerIntent()

    data class NavigateToPage(val page: Int) : PdfViewerIntent()

    data class ZoomChanged(val scale: Float) : PdfViewerIntent()

    data class SelectAnnotationTool(
        val tool: AnnotationTool
    ) : PdfViewerIntent()

    data class AddAnnotation(
        val annotation: Annotation
    ) : PdfViewerIntent()

    /**
     * Identifies the annotation to remove only by its id string.
     */
    data class DeleteAnnotation(
        val annotationId: String
    ) : PdfViewerIntent()

    /**
     * Render edilmiş sayfanın bitmap'i.
     */
    data class PageRendered(
        val pageIndex: Int,
        val bitmap: Bitmap
    ) : PdfViewerIntent()

    /**
     * Has no payload; its outcome is reported separately as an ExportSuccess or ExportFailure
     * effect.
     */
    object ExportAnnotations : PdfViewerIntent()

    object CloseDocument : PdfViewerIntent()

    object ToggleAnnotationMode : PdfViewerIntent()
}
