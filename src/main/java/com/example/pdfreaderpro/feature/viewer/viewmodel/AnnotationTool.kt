/*
 * Lists the annotation tools that a SelectAnnotationTool intent can choose between.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel

/**
 * Seçili annotation aracı.
 */
enum class AnnotationTool {
    None,
    Highlight,
    Ink,
    StickyNote,
    TextMarkup,
    Eraser
}
