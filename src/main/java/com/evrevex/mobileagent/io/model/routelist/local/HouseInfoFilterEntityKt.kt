/*
 * Converts a house's flat filter to and from its stored form: the house id with the filter as Gson
 * JSON.
 */
package com.evrevex.mobileagent.io.model.routelist.local

import app.di2.GsonModule
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter

fun HouseInfoFilterEntity.toDomain(
    serializer: GsonModule
) = serializer.gson.fromJson(json, HouseInfoFilter::class.java)

fun HouseInfoFilter.toLocal(
    houseId: Long,
    serializer: GsonModule
) = HouseInfoFilterEntity(
    houseId = houseId,
    json = serializer.gson.toJson(this)
)
