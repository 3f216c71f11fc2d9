/*
 * Turns the entrances read by Gson into HouseEntrance objects, looking up each state id in a
 * TerritoryDict.
 */
package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict

fun HouseInfo.EntranceEntity.toDomain(dict: TerritoryDict) = HouseEntrance(
    number = number,
    stateId = stateId,
    state = dict.getHouseEntranceState(stateId),
    comment = comment
)

/**
 * Returns null, not an empty list, when entrances is null.
 */
fun HouseInfo.toEntrances(dict: TerritoryDict) = entrances?.map { it.toDomain(dict) }
