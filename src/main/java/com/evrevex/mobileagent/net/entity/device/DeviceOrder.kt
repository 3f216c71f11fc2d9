/*
 * Immutable value record for one device order operation; every field is nullable and defaults to
 * null, so it can be built with any subset present.
 */
package com.evrevex.mobileagent.net.entity.device

data class DeviceOrder(

    val orderId: Long? = null,

    val packId: Long? = null,

    val modelName: String? = null,

    val serialNumber: String? = null,

    val regionName: String? = null,

    val operationId: Long? = null,

    val operationTypeName: String? = null,

    val conditionName: String? = null,

    val dateOperation: Long? = null,

    val deviceName: String? = null,

    val workerCreateId: Long? = null

)
