package com.example.pdfreaderpro.feature.viewer.viewmodel

import android.graphics.Bitmap
import com.example.pdfreaderpro.domain.model.Annotation

/**
 * renderedPages holds the bitmaps rendered so far by page index; a page missing from it is still
 * loading.
 */
data class PdfViewerState(
    val pageCount: Int = 0,
    val currentPage: Int = 0,
    val scale: Float = 1f,
    val renderedPages: Map<Int, Bitmap> = emptyMap(),
    val annotations: List<Annotation> = emptyList(),
    val isAnnotationMode: Boolean = false,
    val tool: AnnotationTool = AnnotationTool.None,
    val isLoading: Boolean = false,
    val error: String? = null
)
