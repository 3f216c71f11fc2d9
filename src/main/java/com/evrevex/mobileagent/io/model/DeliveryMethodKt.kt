/*
 * Converts a partner delivery method into display info, taking name and type from the dictionary
 * entry for its id and returning null when the id is unknown.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.DeliveryDict

fun DeliveryMethod.PartnerDeliveryServiceDetails.PartnerDeliveryMethod.toPartnerDeliveryMethodInfo(
        dict: DeliveryDict
): PartnerDeliveryMethodInfo? {
    val deliveryMethod = dict.getDeliveryMethod(deliveryMethodId) ?: return null
    return PartnerDeliveryMethodInfo(
            deliveryMethodId,
            deliveryMethod.itemName,
            deliveryMethod.itemType,
            cost,
            costWithVat
    )
}
