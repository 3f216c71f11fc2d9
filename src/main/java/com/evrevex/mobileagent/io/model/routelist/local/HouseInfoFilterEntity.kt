package com.evrevex.mobileagent.io.model.routelist.local

import app.di2.GsonModule
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter

/**
 * Holds one house's filter as a JSON string.
 */
data class HouseInfoFilterEntity(
    val houseId: Long,
    val json: String
)

/** The stored filter of a house's flats, read back from its JSON. */
fun HouseInfoFilterEntity.toDomain(serializer: GsonModule): HouseInfoFilter =
    serializer.gson.fromJson(json, HouseInfoFilter::class.java)

/** A house's flat filter as it is stored: its JSON. */
fun HouseInfoFilter.toLocal(houseId: Long, serializer: GsonModule) =
    HouseInfoFilterEntity(houseId, serializer.gson.toJson(this))
