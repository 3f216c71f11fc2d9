/*
 * Holds the device-sale detail as received over the network, with every field nullable and
 * defaulted to null so an instance can be built from any subset of values; the mappers convert it
 * to the domain model.
 */
package com.evrevex.mobileagent.net.entity.device

data class DeviceDetail(
    val stateId: Int? = null,
    val device: List<Device>? = null,
    val existingService: List<ExistingService>? = null
) {

    /**
     * The condition and saleSchemaId values are raw ids that the mapper resolves through order
     * info.
     */
    data class Device(
        val deviceId: Long? = null,
        val deviceName: String? = null,
        val condition: Int? = null,
        val categoryName: String? = null,
        val serialNumber: String? = null,
        val deviceFee: Long? = null,
        val feeWithInit: Long? = null,
        val initialFee: Boolean? = null,
        val initCost: Long? = null,
        val fullCost: Long? = null,
        val actionName: String? = null,
        val saleSchemaId: Int? = null
    )

    /**
     * Each entry is copied field for field into the domain model.
     */
    data class ExistingService(
        val uslNumber: String? = null,
        val client: String? = null,
        val accountNum: String? = null
    )
}
