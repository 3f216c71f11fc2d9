/*
 * Models the detail of a device sale order: its state, its device lines and the services already
 * in place. A Pay total for the order comes from combining each device's own total, and each
 * device builds its total from its sale schema type, counting missing costs as zero.
 */
package com.evrevex.mobileagent.io.model.device

import com.evrevex.mobileagent.io.model.DeviceCondition
import com.evrevex.mobileagent.io.model.Pay
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.directory.OrderDeviceSaleState
import com.evrevex.mobileagent.io.model.plus

data class DeviceDetail(
    val stateId: Int? = null,
    val state: OrderDeviceSaleState? = null,
    val device: List<Device> = listOf(),
    val existingService: List<ExistingService> = listOf()
) {

    val stateName get() = state?.itemName

    val total: Pay
        get() {
            // Folding from Pay(0, 0) means an empty device list yields Pay(0, 0).
            return device.fold(Pay(0, 0)) { acc, device -> acc + device.total }
        }

    data class Device(
        val deviceId: Long? = null,
        val deviceName: String? = null,
        val conditionId: Int? = null,
        val condition: DeviceCondition? = null,
        val categoryName: String? = null,
        val serialNumber: String? = null,
        val deviceFee: Long? = null,
        val feeWithInit: Long? = null,
        val initialFee: Boolean? = null,
        val initCost: Long? = null,
        val fullCost: Long? = null,
        val actionName: String? = null,
        val saleSchemaId: Int? = null,
        val saleSchema: SaleSchema? = null,
    ) {

        val total: Pay
            get() {
                // A null schema or an unmatched type falls to Pay(0, 0). For example, LUMP with
                // fullCost 5000 gives Pay(5000, 0), and RENT with deviceFee null gives Pay(0, 0).
                return when (saleSchema?.type) {
                    SaleSchema.Type.LUMP -> Pay(fullCost ?: 0, 0)
                    SaleSchema.Type.RENT -> Pay(0, deviceFee ?: 0)
                    SaleSchema.Type.MOUNTLY -> {
                        // Only an explicit true selects the initial-fee pair; null or false uses
                        // deviceFee alone.
                        if (initialFee == true) Pay(
                            initCost ?: 0,
                            feeWithInit ?: 0
                        )
                        else Pay(0, deviceFee ?: 0)
                    }
                    else -> Pay(0, 0)
                }
            }
    }

    data class ExistingService(
        val uslNumber: String? = null,
        val client: String? = null,
        val accountNum: String? = null,
    )
}
