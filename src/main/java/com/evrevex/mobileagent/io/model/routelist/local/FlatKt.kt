/*
 * Maps a HouseInfo.Flat into a local Flat row.
 */
@file:JvmName("FlatKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.HouseInfo

/**
 * The caller supplies both ids; a null or non-numeric id such as "12a" gives a null flatId.
 */
fun HouseInfo.Flat.toFlatDb(id: Long, houseId: Long): Flat = Flat(
    id = id,
    houseId = houseId,
    flatId = this.id?.toLongOrNull(),
    flat = number?.toString()
)
