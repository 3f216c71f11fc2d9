package com.evrevex.mobileagent.io.model.routelist.local

/**
 * Holds one house's filter as a JSON string.
 */
data class HouseInfoFilterEntity(
    val houseId: Long,
    val json: String
)
