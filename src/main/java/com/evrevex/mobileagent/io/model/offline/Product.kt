/*
 * Product line of an order, linked by orderId, with service and tech ids and optional type and
 * tariff fields.
 */
package com.evrevex.mobileagent.io.model.offline

data class Product (
    val id: Long = 0,
    val orderId: Long = 0,
    val serviceId: Int,
    val techId: Int,
    val typeProduct: Int? = null,
    val typeTariff: Int? = null,
    val asrTariffId: String? = null
)
