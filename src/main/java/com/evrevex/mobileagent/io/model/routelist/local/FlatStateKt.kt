/*
 * Builds a FlatState from a HouseInfo.Flat's statusId, already marked synced, stamped with the
 * current time.
 */
@file:JvmName("FlatStateKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.HouseInfo

fun HouseInfo.Flat.toFlatStateDb(flatId: Long) = FlatState(
    flatId = flatId,
    status = statusId,
    synced = true
)
