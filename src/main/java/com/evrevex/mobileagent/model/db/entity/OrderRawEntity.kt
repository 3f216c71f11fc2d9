/*
 * Holds one order as a flat row. Only orderId, updated and created are non-null, and they default
 * to 0. Rows sharing a contractId are merged into one OrderEntity by toEntities, and toFtsEntities
 * turns each row into a search row.
 */
package com.evrevex.mobileagent.model.db.entity

data class OrderRawEntity(
    val orderId: Long = 0L,
    val orderType: Int? = null,
    val orderNumber: Long? = null,
    val stateId: Int? = null,
    val stateName: String? = null,
    val contractId: Long? = null,
    val updated: Long = 0L,
    val created: Long = 0L,
    val category: Int? = null,
    val address: AddressEntity? = null,
    val orderOwn: Boolean? = null,
    val sellerFio: String? = null,
    val personName: String? = null,
    val reasonName: String? = null,
    val potentialDemand: Boolean? = null,
    val dateStateChange: Long? = null,
    val orderProcessType: Int? = null,
    val agreedDateTimeBegin: Long? = null,
    val agreedDateTimeEnd: Long? = null
)
