/*
 * Copies the reply's three lists, nulls included, into a CommonDict in kinds, types, states order.
 */
@file:JvmName("GetCommonDictResponseKt")

package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.directory.CommonDict

internal fun GetCommonDictResponse.toCommonDict(): CommonDict {
    return CommonDict(
            this.notifyKinds,
            this.notifyTypes,
            this.orderDeviceSaleStates
    )
}
