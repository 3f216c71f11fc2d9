/*
 * Converts between the leftover request's entities and the app's device models.
 * toCpeDeviceLeftoverList inverts the device-to-CPE mapping so that each leftover row gets its
 * device id back. toDeviceItem builds one request item from an OrderDevice.
 */
@file:JvmName("GetEquipmentLeftoversRequestKt")

package com.evrevex.mobileagent.net.entity.equipment


import kotlin.text.toIntOrNull

import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.device.CpeDeviceLeftover
import com.evrevex.mobileagent.util.PluralUtils

/**
 * With {"5": [10, 11]} the lookup becomes {10: "5", 11: "5"}; if a CPE id sits under two keys, the
 * later entry wins.
 */
fun GetEquipmentLeftoversRequest.EquipmentLeftoversEntity.toCpeDeviceLeftoverList(): List<CpeDeviceLeftover> {
    // Reverse lookup: CPE id -> device id key of the mapping
    val mappingById = this.deviceToCpeIdMapping
            .orEmpty()
            .entries
            .flatMap { entry -> entry.value.map { cpeId -> cpeId to entry.key } }
            .associateBy({ it.first }, { it.second })

    // Every leftover row is kept. A CPE id missing from the lookup yields a null deviceId, and a
    // non-numeric key makes toLong throw.
    return this.cpeDeviceLeftoversList
            .orEmpty()
            .map {
                CpeDeviceLeftover(
                        deviceId = mappingById[it.deviceCpeId]?.toLong(),
                        deviceCpeId = it.deviceCpeId,
                        condition = it.condition,
                        quantity =  it.quantity,
                        responsibleName = it.responsibleName,
                        storageId = it.storageId)
            }
}

/**
 * A category id that is not an integer string becomes a null categoryId.
 */
fun OrderDevice.toDeviceItem() = GetEquipmentLeftoversRequest.DeviceItem(
        deviceId = PluralUtils.parseLong(this.id),
        categoryId = this.category.id?.toIntOrNull(),
        condition = this.condition.id,
        systemId = this.systemId,
        priceVersionId = this.versionId,
        saleSchemaId = this.schema?.id
)
