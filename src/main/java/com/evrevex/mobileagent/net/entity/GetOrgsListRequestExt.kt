/*
 * Converts order models of two kinds into the device and mobile items that GetOrgsListRequest
 * serializes into its parameters.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.delivery.OrderDetail
import com.evrevex.mobileagent.util.PluralUtils

/**
 * The device id is converted to a Long here through PluralUtils, while the version and schema
 * values are copied over.
 */
fun OrderDevice.toDeviceItem(): GetOrgsListRequest.DeviceItem {
    return GetOrgsListRequest.DeviceItem(
        deviceId = PluralUtils.parseLong(id),
        priceVersionId = versionId,
        saleSchemaId = schema?.id)
}

fun OrderDevice.toMobileItem(): GetOrgsListRequest.MobileItem {
    val tariffId = PluralUtils.parseLong(tariff?.id)
    // The device's type id becomes the item's colorSimId.
    return GetOrgsListRequest.MobileItem(tariffId, type?.id)
}

/**
 * OrderDetail entries already carry the item's types, so both converters here copy fields without
 * parsing.
 */
fun OrderDetail.Mobile.toMobileItem(): GetOrgsListRequest.MobileItem {
    return GetOrgsListRequest.MobileItem(
        tariffId = tariffId,
        colorSimId = colorSimId)
}

fun OrderDetail.Device.toDeviceItem(): GetOrgsListRequest.DeviceItem {
    return GetOrgsListRequest.DeviceItem(
        deviceId = deviceId,
        priceVersionId = priceVersId,
        saleSchemaId = saleSchemaId)
}
