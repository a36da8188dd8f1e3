package com.example.pdfreaderpro.data.billing

import com.example.pdfreaderpro.domain.model.EntitlementState
import com.example.pdfreaderpro.domain.usecase.GetEntitlementUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Tells the screens which features the user's entitlement opens.
 */
class FeatureGateManager @Inject constructor(
    getEntitlementUseCase: GetEntitlementUseCase
) {
    /**
     * The use case is called once, when the manager is built. Every collector gets that same flow.
     */
    val entitlementState: Flow<EntitlementState> = getEntitlementUseCase()
}
