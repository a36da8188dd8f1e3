package com.example.pdfreaderpro.domain.model

import kotlinx.serialization.Serializable

/**
 * A rectangle on a page in 0..1 coordinates, so it stays in place at any render size.
 */
@Serializable
data class NormalizedRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
