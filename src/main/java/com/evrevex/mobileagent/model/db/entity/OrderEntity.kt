/*
 * Describes an order with timestamps, contract, seller, person, address, agreed time window and
 * products; every query method scans the product list.
 */
package com.evrevex.mobileagent.model.db.entity

import com.evrevex.mobileagent.io.model.OrderProcessType

data class OrderEntity(

    val updated: Long = 0,

    val created: Long = 0,

    val orderType: Int? = null,

    val contractId: Long? = null,

    val orderOwn: Boolean? = null,

    val sellerFio: String? = null,

    val personName: String? = null,

    val products: List<ProductEntity> = emptyList(),

    val address: AddressEntity? = null,

    val agreedDateTimeBegin: Long? = null,

    val agreedDateTimeEnd: Long? = null
) {

    /**
     * Returns null for a null id or when no product matches; with duplicate ids, the first product
     * in list order wins.
     */
    fun getProductByOrderId(orderId: Long?): ProductEntity? {
        return orderId?.let { id -> products.find { it.orderId == id } }
    }

    /**
     * True when any product is POTENTIAL or NRFS; false for an empty list.
     */
    fun isDeferred(): Boolean {
        return products.any { it.orderProcessType == OrderProcessType.POTENTIAL || it.orderProcessType == OrderProcessType.NRFS }
    }

    fun isOrderProcessType(type: OrderProcessType): Boolean {
        return products.any { it.orderProcessType == type }
    }

    fun isRequiredClarification(): Boolean {
        return products.any { it.isRequiredClarification }
    }
}
