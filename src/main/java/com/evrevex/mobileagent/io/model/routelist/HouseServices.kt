/*
 * Groups services by flat number. A lookup for an unknown flat returns an empty list.
 */
package com.evrevex.mobileagent.io.model.routelist

data class HouseServices(
    val data: Map<String, List<HouseService>> = emptyMap()
) {
    fun getServicesByFlat(flatNumber: String): List<HouseService> {
        return data.get(key = flatNumber).orEmpty()
    }

    /**
     * When both maps hold the same flat key, the argument's list replaces this one's instead of
     * being joined to it.
     */
    fun merge(houseServices: HouseServices) = copy(
        data = data + houseServices.data
    )
}
