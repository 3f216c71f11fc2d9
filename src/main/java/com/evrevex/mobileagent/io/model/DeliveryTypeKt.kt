/*
 * Maps a delivery type to its directory item type: partner courier becomes COURIER_PARTNER and
 * partner pickup becomes PICKUP_POINT, while UNKNOWN reaches else and yields null.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo

fun DeliveryType.toItemType(): DeliveryMethodInfo.ItemType? {
    return when (this) {
        DeliveryType.COURIER -> DeliveryMethodInfo.ItemType.COURIER
        DeliveryType.PICKUP -> DeliveryMethodInfo.ItemType.PICKUP
        DeliveryType.PARTNER_COURIER -> DeliveryMethodInfo.ItemType.COURIER_PARTNER
        DeliveryType.PARTNER_PICKUP -> DeliveryMethodInfo.ItemType.PICKUP_POINT
        DeliveryType.POSTAMAT -> DeliveryMethodInfo.ItemType.POSTAMAT
        else -> null
    }
}
