/*
 * Converts the network DeviceDetail tree into the domain DeviceDetail and turns raw ids into
 * lookup values from OrderInfoResponse and CommonDict, top level first, then each device and
 * service. The JvmName annotation gives Java callers the class name DeviceDetailKt.
 */
@file:JvmName("DeviceDetailKt")

package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.io.model.device.DeviceDetail as DomainDeviceDetail
import com.evrevex.mobileagent.io.model.directory.CommonDict
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

/**
 * A null device or existingService list maps to an empty list, and stateId is kept beside the
 * state looked up from commonInfo.
 */
fun DeviceDetail.toDomain(
    orderInfo: OrderInfoResponse,
    commonInfo: CommonDict
) = DomainDeviceDetail(
    stateId = stateId,
    state = commonInfo.getOrderDeviceSaleStateById(stateId),
    device = (device ?: emptyList()).map { it.toDomain(orderInfo) },
    existingService = (existingService  ?: emptyList()).map { it.toDomain() }
)

/**
 * The raw condition becomes conditionId, and condition and saleSchema are looked up in orderInfo
 * even when the ids are null.
 */
fun DeviceDetail.Device.toDomain(orderInfo: OrderInfoResponse) = DomainDeviceDetail.Device(
    deviceId = deviceId,
    deviceName = deviceName,
    conditionId = condition,
    condition = orderInfo.getConditionById(condition),
    categoryName = categoryName,
    serialNumber = serialNumber,
    deviceFee = deviceFee,
    feeWithInit = feeWithInit,
    initialFee = initialFee,
    initCost = initCost,
    fullCost = fullCost,
    actionName = actionName,
    saleSchemaId = saleSchemaId,
    saleSchema = orderInfo.getSaleSchemaById(saleSchemaId)
)

fun DeviceDetail.ExistingService.toDomain() = DomainDeviceDetail.ExistingService(
    uslNumber = uslNumber,
    client = client,
    accountNum = accountNum
)
