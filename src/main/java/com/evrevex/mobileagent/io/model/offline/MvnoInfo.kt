/*
 * Records which service id an order uses, keyed by order id.
 */
package com.evrevex.mobileagent.io.model.offline

data class MvnoInfo(
    val id: Long = 0,
    val orderId: Long = 0,
    val serviceId: Int,
)
