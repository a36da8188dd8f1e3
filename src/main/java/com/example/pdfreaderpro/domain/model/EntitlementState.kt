/*
 * Four singleton entitlement states: not yet known, free, pending, or pro.
 */
package com.example.pdfreaderpro.domain.model

sealed class EntitlementState {
    object Unknown : EntitlementState()
    object Free : EntitlementState()
    object Pending : EntitlementState()
    object Pro : EntitlementState()
}
