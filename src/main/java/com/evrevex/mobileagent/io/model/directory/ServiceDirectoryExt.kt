package com.evrevex.mobileagent.io.model.directory

import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

fun ServiceDirectory.toServiceTypeInfo(info: OrderInfoResponse): ServiceTypeInfo {
    // Without an item code, prefer the known type for this id
    if (itemCode == null) {
        val byId = ServiceTypeInfo.getById(id)
        if (byId != null) return byId
    }
    // Reached when a code is present or no known type matches the id; operator comes from info.
    return ServiceTypeInfo(itemCode, id, localId, svcClassId, isTypedService, name, getOperatorType(info))
}
