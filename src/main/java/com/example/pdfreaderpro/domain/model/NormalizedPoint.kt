package com.example.pdfreaderpro.domain.model

import kotlinx.serialization.Serializable

/**
 * A point on a page in 0..1 coordinates.
 */
@Serializable
data class NormalizedPoint(
    val x: Float,
    val y: Float
)
