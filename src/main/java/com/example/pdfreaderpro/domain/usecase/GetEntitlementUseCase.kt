/*
 * Exposes the billing repository's entitlement stream to callers without transforming it.
 */
package com.example.pdfreaderpro.domain.usecase

import com.example.pdfreaderpro.domain.model.EntitlementState
import com.example.pdfreaderpro.domain.repository.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetEntitlementUseCase @Inject constructor(
    private val billingRepository: BillingRepository
) {
    /**
     * Each call asks the repository again, and no Flow is kept in this class.
     */
    operator fun invoke(): Flow<EntitlementState> =
        billingRepository.observeEntitlementState()
}
