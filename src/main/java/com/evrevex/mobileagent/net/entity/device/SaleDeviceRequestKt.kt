/*
 * Maps the app's order, device and client models into the sale request's Body, Device and FixData;
 * toBody calls toDevice for each device and toFixData for the client. JvmName fixes the class name
 * that Java code sees for these top-level functions.
 */
@file:JvmName("SaleDeviceRequestKt")

package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder

fun EquipmentOrder.toBody(): SaleDeviceRequest.Body {
    return SaleDeviceRequest.Body(
            uuidForGetObjectSession = client?.uuidForGetObjectSession,
            regionId = organizationRegion?.kladr,
            fixData = client?.toFixData() ?: SaleDeviceRequest.FixData(),
            devices = devices.map { it.toDevice() }
    )
}

fun DeviceEntity.toDevice(): SaleDeviceRequest.Device {
    return SaleDeviceRequest.Device(
            serialNumber = serialNumber,
            deviceId = deviceId,
            modelId = model?.id,
            condition = condition?.id?.toInt(),
            priceVersId = priceVersion,
            paymentType = saleType?.id,
            actionId = saleAction?.id,
            costInit = if (saleType?.type === SaleSchema.Type.MOUNTLY && isInitialFee) {
                price?.costInit
            } else {
                null
            },
            discountParam = null,
            discountType = null
    )
}

fun FixClientInfo.toFixData(): SaleDeviceRequest.FixData {
    return SaleDeviceRequest.FixData(
            serviceFix = productCategory?.prodCat,
            numberFix = deviceNumber,
            accountFix = account,
            regionFix = address?.regionId,
            nameFix = clientInfo?.fullName,
            addressFixStr = svcAddress
    )
}
