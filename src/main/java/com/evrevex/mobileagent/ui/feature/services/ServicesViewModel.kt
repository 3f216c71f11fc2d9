package com.evrevex.mobileagent.ui.feature.services

import app.services.root.SellerInfo
import com.evrevex.mobileagent.io.model.OrderProcessType

/**
 * Null section states mean the section was never set. loadData replaces them with Empty before
 * each request.
 */
data class ServicesViewModel(
    val isAddressSelected: Boolean = false,
    val isServicesSelected: Boolean = false,
    val installationPaymentState: InstallationPaymentState? = null,
    val potentialDemandState: PotentialDemandState? = null,
    val activeSellerState: SellerInfo? = null,
    val orderProcessType: OrderProcessType = OrderProcessType.DEFAULT,
    val isOrderProcessTypeDisabled: Boolean = false
)
