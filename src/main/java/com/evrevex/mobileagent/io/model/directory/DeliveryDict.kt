/*
 * Holds delivery directories and a postamat limit. Lookups go by server id, local id or enum type
 * and return the first match. They return null when the list is null or nothing matches.
 */
package com.evrevex.mobileagent.io.model.directory

import com.evrevex.mobileagent.io.model.AppDisplayStatus

data class DeliveryDict(
        val deliveryStates: List<DeliveryState>? = null,
        val deliveryMethods: List<DeliveryMethodInfo>? = null,
        val accountPaymentMethods: List<AccountPaymentMethodInfo>? = null,
        val maxPostamatCount: Int? = null
) {
    fun getAccountPaymentMethodByLocalId(id: Int?): AccountPaymentMethodInfo? {
        if (id == null)
            return null

        return accountPaymentMethods?.find { it.itemLocalId != null && it.itemLocalId == id }
    }

    /**
     * Unlike the other lookups, a null id here matches the first method whose itemId is also null.
     */
    fun getDeliveryMethod(id: Int?) = deliveryMethods?.find { it.itemId == id }

    fun getDeliveryMethod(itemType: DeliveryMethodInfo.ItemType) = deliveryMethods?.find { it.itemType == itemType }

    fun getDeliveryStateById(id: Int?): DeliveryState? {
        if (id == null) return null
        return deliveryStates?.find { it.itemId != null && it.itemId == id }
    }

    fun getDeliveryStateByLocalId(id: Int?): DeliveryState? {
        if (id == null) return null
        return deliveryStates?.find { it.itemLocalId != null && it.itemLocalId == id }
    }

    fun getDeliveryStateIds(status: AppDisplayStatus): List<Int?> {
        // The result is empty, never null, when deliveryStates is null or no state matches. States
        // without a local id are skipped.
        val ids = ArrayList<Int?>()
        deliveryStates?.forEach {
            if (it.getDisplayStatus() == status && it.itemLocalId != null) {
                ids.add(it.itemLocalId)
            }
        }
        return ids
    }
}
