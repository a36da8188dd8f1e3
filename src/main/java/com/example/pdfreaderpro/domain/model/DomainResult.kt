/*
 * Holds an operation's outcome as success data, a failing throwable with an optional message, or
 * loading; because T is covariant, the Nothing-typed Error and Loading fit any result type.
 */
package com.example.pdfreaderpro.domain.model

sealed class DomainResult<out T> {
    data class Success<T>(val data: T) : DomainResult<T>()
    data class Error(val exception: Throwable, val message: String? = null) : DomainResult<Nothing>()
    object Loading : DomainResult<Nothing>()
}
