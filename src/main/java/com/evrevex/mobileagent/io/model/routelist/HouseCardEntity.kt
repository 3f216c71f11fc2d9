/*
 * Carries the raw fields of one house, each nullable with a null default so any field may be
 * absent; it and its nested Location are Serializable.
 */
package com.evrevex.mobileagent.io.model.routelist

import java.io.Serializable

data class HouseCardEntity(
    val houseId: String? = null,
    val dateBegin: Long? = null,
    val dateEnd: Long? = null,
    val address: String? = null,
    val flatQuantity: String? = null,
    val levelQuantity: String? = null,
    val entranceQuantity: String? = null,
    val statusFlat: Int? = null,
    val statusAd: Int? = null,
    val location: Location? = null,
    val competitorCount: Int? = null,
    val competitorList: String? = null,
    val technologyList: String? = null,
    val privateSectorGroupId: Int? = null,
    val privateSectorGroupName: String? = null,
) : Serializable {

    /**
     * Either coordinate may be null; toHouseCards keeps a location only when both are set.
     */
    data class Location(
        val latitude: Double? = null,
        val longitude: Double? = null
    ) : Serializable
}
