/*
 * Nullable holder for a delivery method's id, name and ItemType, with its cost as a Long both
 * without VAT and with VAT.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo

data class PartnerDeliveryMethodInfo(
    val deliveryMethodId: Int? = null,
    val deliveryMethodName: String? = null,
    val deliveryMethodType: DeliveryMethodInfo.ItemType? = null,
    val cost: Long? = null,
    val costWithVat: Long? = null
)
