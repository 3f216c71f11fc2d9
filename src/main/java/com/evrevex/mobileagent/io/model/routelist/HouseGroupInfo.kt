/*
 * Serializable group of houses with an optional private-sector group id and name, plus lookup of a
 * house by id.
 */
package com.evrevex.mobileagent.io.model.routelist

import java.io.Serializable

data class HouseGroupInfo(
        val houses: List<HouseInfo> = emptyList(),
        val privateSectorGroupId: Int? = null,
        val privateSectorGroupName: String? = null
) : Serializable {
    /**
     * Returns the first house whose getHouseId() equals houseId, or null when none matches or the
     * list is empty.
     */
    fun getHouse(houseId: String): HouseInfo? {
        return houses.find { it.getHouseId() == houseId }
    }
}
