/*
 * Turns raw house service entries into HouseService models and groups them into HouseServices.
 * Each service type is resolved against the supplied order info, and entries with an unresolved
 * type are removed.
 */
@file:JvmName("GetHouseServiceListRequestKt")

package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.routelist.HouseService
import com.evrevex.mobileagent.io.model.routelist.HouseServices
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

/**
 * Copies the four raw fields and adds the type looked up by serviceId in orderInfo, which may come
 * back null.
 */
fun GetHouseServiceListRequest.HouseServiceEntity.toHouseService(
    orderInfo: OrderInfoResponse
): HouseService {
    return HouseService(
        statusId,
        serviceId,
        ServiceTypeInfo.getById(serviceId, orderInfo),
        deviceNumber,
        techId
    )
}

fun Map<String, List<GetHouseServiceListRequest.HouseServiceEntity>>.toHouseServices(
    orderInfo: OrderInfoResponse
): HouseServices {
    // Keys are kept as they are. Each list is mapped, stripped of null-typed services, and then
    // ordered by ServiceTypeInfo.COMPARATOR. A key whose services are all dropped keeps an empty
    // list.
    return mapValues { entry ->
        entry.value
            .map { entity -> entity.toHouseService(orderInfo) }
            .filter { houseService -> houseService.serviceTypeInfo != null }
            .sortedWith { first, second ->
                ServiceTypeInfo.COMPARATOR.compare(first.serviceTypeInfo, second.serviceTypeInfo)
            }
    }.let { HouseServices(it) }
}
