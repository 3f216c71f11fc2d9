/*
 * Predicate that accepts only delivery orders that have both agreed-time bounds when
 * ONLY_WITH_AGREED_DATE is set and that have a product whose state id maps from a selected status.
 */
package com.evrevex.mobileagent.io.model.order

import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.model.db.entity.OrderEntity

class OrderDeliveryFilter(private val filter: OrdersFilter, private val deliveryDict: DeliveryDict) : (OrderEntity) -> Boolean {
    /**
     * Resolved once at construction, so an empty status selection makes every order fail the
     * product check.
     */
    private val stateIds: List<Int?> = filter.orderStatuses.flatMap { status -> deliveryDict.getDeliveryStateIds(status) }

    override fun invoke(order: OrderEntity): Boolean {
        if (order.orderType != OrderType.DELIVERY.id) {
            return false
        }
        if (filter.tags.contains(OrdersFilter.Tag.ONLY_WITH_AGREED_DATE) && (order.agreedDateTimeBegin == null || order.agreedDateTimeEnd == null)) {
            return false
        }
        return order.products.any { item -> stateIds.contains(item.stateId) }
    }
}
