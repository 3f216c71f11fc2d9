/*
 * Maps a delivery method type to a delivery type; COURIER_SERVICE has no counterpart and yields
 * null.
 */
package com.evrevex.mobileagent.io.model

fun DeliveryMethodType.toDeliveryType(): DeliveryType? {
    return when (this) {
        DeliveryMethodType.TAKEAWAY -> DeliveryType.PICKUP
        DeliveryMethodType.COURIER -> DeliveryType.COURIER
        DeliveryMethodType.COURIER_SERVICE -> null
    }
}
