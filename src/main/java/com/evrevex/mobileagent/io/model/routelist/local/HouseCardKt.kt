/*
 * Maps a HouseInfo.Address to a HouseCard.
 */
@file:JvmName("HouseCardKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.HouseInfo

/**
 * A null houseId throws; id and houseId get the same value, and an unparseable cityId or streetId
 * becomes null.
 */
fun HouseInfo.Address.toHouseCard() = HouseCard(
    id = houseId!!.toLong(),
    region = regionKladr,
    cityId = cityId?.toLongOrNull(),
    cityName = city,
    streetId = streetId?.toLongOrNull(),
    streetName = street,
    houseId = houseId!!.toLong(),
    house = house
)
