/*
 * Local address card for a house: region, city, street and house names and ids, all optional
 * except id.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class HouseCard(
    val id: Long,
    val region: String? = null,
    val cityId: Long? = null,
    val cityName: String? = null,
    val streetId: Long? = null,
    val streetName: String? = null,
    val houseId: Long? = null,
    val house: String? = null
)
