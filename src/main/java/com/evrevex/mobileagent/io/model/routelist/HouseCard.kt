/*
 * Holds one route-list house as a Serializable value: address, date range, quantities as strings,
 * flat and ad statuses, location, competitor and technology data, card status and private-sector
 * group fields.
 */
package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity.Location
import java.io.Serializable

/**
 * With no arguments, both statuses are NULL and the card status is ASSIGNED.
 */
data class HouseCard(
    val houseId: String = "",
    val dateBegin: Long? = null,
    val dateEnd: Long? = null,
    val address: String? = null,
    val isChangeable: Boolean = false,
    val flatQuantity: String? = null,
    val levelQuantity: String? = null,
    val entranceQuantity: String? = null,
    val statusFlat: Status = Status.NULL,
    val statusAd: Status = Status.NULL,
    val location: Location? = null,
    val isFree: Boolean = false,
    val competitorCount: Int? = null,
    val competitorList: String? = null,
    val technologyList: String? = null,
    val houseCardStatus: HouseCardStatus = HouseCardStatus.ASSIGNED,
    val privateSectorGroupId: Int? = null,
    val privateSectorGroupName: String? = null,
    val privateSectorGroupCount: Int? = null
) : Serializable {

    /**
     * True only when privateSectorGroupId is non-null; the group name and count are ignored.
     */
    fun isPrivateSectorGroup() = privateSectorGroupId != null
}
