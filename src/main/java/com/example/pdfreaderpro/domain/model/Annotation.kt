/*
 * Models the four kinds of page annotation as one serializable sealed hierarchy, so
 * kotlinx.serialization can encode a mixed list polymorphically and a when over the concrete type
 * is exhaustive. Each variant repeats the shared id, document, page, creation time and color
 * fields, then adds its own geometry or text.
 */
package com.example.pdfreaderpro.domain.model

import kotlinx.serialization.Serializable

@Serializable
sealed class Annotation {
    abstract val id: String
    abstract val documentId: String
    abstract val pageIndex: Int
    abstract val createdAt: Long
    abstract val color: Int

    /**
     * One highlight holds a list of rectangles, so a single mark can cover several separate areas
     * of the page.
     */
    @Serializable
    data class Highlight(
        override val id: String,
        override val documentId: String,
        override val pageIndex: Int,
        override val createdAt: Long,
        override val color: Int,
        val rects: List<NormalizedRect>
    ) : Annotation()

    @Serializable
    data class TextMarkup(
        override val id: String,
        override val documentId: String,
        override val pageIndex: Int,
        override val createdAt: Long,
        override val color: Int,
        val bounds: NormalizedRect,
        val selectedText: String
    ) : Annotation()

    @Serializable
    data class InkStroke(
        override val id: String,
        override val documentId: String,
        override val pageIndex: Int,
        override val createdAt: Long,
        override val color: Int,
        val strokeWidthPt: Float,
        val points: List<NormalizedPoint>
    ) : Annotation()

    /**
     * A note is anchored at a single point rather than a rectangle.
     */
    @Serializable
    data class StickyNote(
        override val id: String,
        override val documentId: String,
        override val pageIndex: Int,
        override val createdAt: Long,
        override val color: Int,
        val position: NormalizedPoint,
        val text: String
    ) : Annotation()
}
