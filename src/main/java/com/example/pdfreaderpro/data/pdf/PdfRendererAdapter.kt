package com.example.pdfreaderpro.data.pdf

/**
 * 40 MiB, that is 40 * 1024 * 1024 = 41,943,040 bytes.
 */
private const val CACHE_MAX_BYTES = 40 * 1024 * 1024
