/*
 * Holds one device line of an equipment sale and derives its cost and fee from the price's schema
 * type. Pay combines both, with null read as zero.
 */
package com.evrevex.mobileagent.io.model.equipment_sale

import com.evrevex.mobileagent.io.model.Pay
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.SaleSchema.Type
import com.evrevex.mobileagent.io.model.device.Price
import com.evrevex.mobileagent.io.model.equipment.Condition
import java.io.Serializable

data class DeviceEntity(
    val serialNumber: String? = null,
    val deviceId: Long? = null,
    val deviceName: String? = null,
    val model: Model? = null,
    val condition: Condition? = null,
    val saleType: SaleSchema? = null,
    val saleAction: SaleAction? = null,
    val price: Price? = null,
    val priceVersion: Long? = null,
    val isInitialFee: Boolean = false
) : Serializable {

    /**
     * Cost is set only for LUMP, and for MOUNTLY only when isInitialFee is true. RENT, other types
     * and a null price give null.
     */
    val cost: Long? get() = when (price?.schemaType) {
        Type.RENT -> null
        Type.LUMP -> price.cost
        Type.MOUNTLY -> if (isInitialFee) price.costInit else null
        else -> null
    }

    val fee: Long? get() = when (price?.schemaType) {
        Type.RENT -> price.fee
        Type.LUMP -> null
        // For MOUNTLY, isInitialFee switches both cost and fee to their initial-fee variants
        // together.
        Type.MOUNTLY -> if (isInitialFee) price.feeWithInit else price.fee
        else -> null
    }

    /**
     * For example, RENT with fee 500 gives Pay(0, 500).
     */
    val pay get() = Pay(cost ?: 0, fee ?: 0)

    data class Model(
        val id: Long? = null,
        val name: String? = null
    ) : Serializable
}
