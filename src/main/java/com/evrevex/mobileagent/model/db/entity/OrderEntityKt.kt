/*
 * Returns the first matching product across orders, or null.
 */
package com.evrevex.mobileagent.model.db.entity

fun List<OrderEntity>.getProductByOrderId(orderId: Long?): ProductEntity? {
    return orderId?.let { id -> this.firstNotNullOfOrNull { it.getProductByOrderId(id) } }
}
