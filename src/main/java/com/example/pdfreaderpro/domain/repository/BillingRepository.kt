package com.example.pdfreaderpro.domain.repository

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.model.EntitlementState
import kotlinx.coroutines.flow.Flow

/**
 * Domain contract for billing operations.
 *
 * The interface returns [Flow] for reactive entitlement observation
 * and [DomainResult] for one-shot operations (launch flow, acknowledge).
 */
interface BillingRepository {
    
    /**
     * Reactive stream of the current Pro subscription status.
     */
    fun observeEntitlementState(): Flow<EntitlementState>
    
    /**
     * Launch the purchase flow for the Pro subscription.
     */
    suspend fun launchProSubscription(): DomainResult<Unit>
    
    /**
     * Acknowledge a specific purchase token.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): DomainResult<Unit>
    
    /**
     * Query the current purchases and sync the result to the local [EntitlementState].
     */
    suspend fun queryAndSyncPurchases(): DomainResult<Unit>
}
