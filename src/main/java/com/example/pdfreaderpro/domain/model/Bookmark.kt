/*
 * A labelled page mark in one document, encodable with kotlinx.serialization.
 */
package com.example.pdfreaderpro.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Bookmark(
    val id: String,
    val documentId: String,
    val pageIndex: Int,
    val label: String,
    val createdAt: Long,
)
