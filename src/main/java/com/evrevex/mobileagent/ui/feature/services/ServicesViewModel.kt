/*
 * Holds one immutable snapshot of the services screen that the presenter shows, and each change
 * builds a new copy. The defaults give an empty screen: nothing selected, no section states or
 * seller section, and the DEFAULT process type enabled.
 */
package com.evrevex.mobileagent.ui.feature.services

import app.services.root.SellerInfo
import com.evrevex.mobileagent.io.model.OrderProcessType

data class ServicesViewModel(
    @JvmField val isAddressSelected: Boolean = false,
    @JvmField val isServicesSelected: Boolean = false,
    @JvmField val installationPaymentState: InstallationPaymentState? = null,
    @JvmField val potentialDemandState: PotentialDemandState? = null,
    @JvmField val activeSellerState: SellerInfo? = null,
    @JvmField val orderProcessType: OrderProcessType = OrderProcessType.DEFAULT,
    @JvmField val isOrderProcessTypeDisabled: Boolean = false
)
