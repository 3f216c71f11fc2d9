/*
 * Formats a pickup point's delivery and storage periods as day-count strings from the days plural
 * resource, and returns null when the values it needs are missing.
 */
package com.evrevex.mobileagent.io.model.delivery

import android.content.Context

import com.evrevex.mobileagent.R

fun PickupPoint.getDeliveryTimeDaysString(context: Context): String? {
    return if (deliveryTimeMin != null && deliveryTimeMax != null) {
        // Example: min 2 and max 5 give "2-" followed by the plural text for 5, while equal values
        // give only the plural text.
        if (deliveryTimeMin != deliveryTimeMax) "$deliveryTimeMin-${context.resources.getQuantityString(
                R.plurals.days,
                deliveryTimeMax!!, deliveryTimeMax)}"
        else context.resources.getQuantityString(R.plurals.days, deliveryTimeMin!!, deliveryTimeMin)
    } else null
}

fun PickupPoint.getStorageDaysString(context: Context): String? = storageDays?.let {
    context.resources.getQuantityString(R.plurals.days, storageDays, storageDays)
}
