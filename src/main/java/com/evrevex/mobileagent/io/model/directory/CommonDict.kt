/*
 * Groups three directory lists and finds one entry by id in each. A null id, a null list or no
 * match gives null, and with duplicate ids the first entry wins.
 */
package com.evrevex.mobileagent.io.model.directory

data class CommonDict(
        val notifyKinds: List<NotifyKindInfo>? = null,
        val notifyTypes: List<NotifyTypeInfo>? = null,
        val orderDeviceSaleStates: List<OrderDeviceSaleState>? = null
) {
    fun getNotifyKindById(id: Int?): NotifyKindInfo? {
        // Returning early keeps a null id from ever reaching the list search.
        if (id == null) return null
        return notifyKinds?.find { it.itemId != null && it.itemId == id }
    }

    fun getNotifyTypeById(id: Int?): NotifyTypeInfo? {
        if (id == null) return null
        return notifyTypes?.find { it.itemId != null && it.itemId == id }
    }

    fun getOrderDeviceSaleStateById(id: Int?): OrderDeviceSaleState? {
        if (id == null) return null
        return orderDeviceSaleStates?.find { it.itemId != null && it.itemId == id }
    }
}
