package com.example.pdfreaderpro.data.repository

import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.model.EntitlementState
import com.example.pdfreaderpro.domain.repository.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Billing stand-in: no billing service is reachable from this build, so it always answers unpaid.
 * The entitlement is Free, a purchase can be neither launched nor acknowledged, and a query finds
 * no purchase.
 */
class FakeBillingRepository @Inject constructor() : BillingRepository {

    /**
     * Emits Free once and completes, so collectors never see the entitlement change.
     */
    override fun observeEntitlementState(): Flow<EntitlementState> = flowOf(EntitlementState.Free)

    /**
     * Reports the failure as a result and never throws.
     */
    override suspend fun launchProSubscription(): DomainResult<Unit> =
        DomainResult.Error(IllegalStateException("billing unavailable"))

    override suspend fun acknowledgePurchase(purchaseToken: String): DomainResult<Unit> =
        DomainResult.Error(IllegalStateException("billing unavailable"))

    /**
     * Reports success with nothing changed, the same as a query that found no purchases.
     */
    override suspend fun queryAndSyncPurchases(): DomainResult<Unit> = DomainResult.Success(Unit)
}
