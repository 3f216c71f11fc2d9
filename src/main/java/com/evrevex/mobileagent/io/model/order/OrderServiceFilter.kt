/*
 * Predicate for service orders that applies the order-type and agreed-date checks first. An order
 * then passes only if some product's state id matches a selected status and some product's
 * category matches a selected service type. State and service ids are resolved through the order
 * info once, at construction, and reused for every order tested.
 */
package com.evrevex.mobileagent.io.model.order

import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.model.db.entity.OrderEntity
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

class OrderServiceFilter(private val filter: OrdersFilter, private val orderInfo: OrderInfoResponse) : (OrderEntity) -> Boolean {
    private val stateIds: List<Int?> = filter.orderStatuses.flatMap { status ->
        val statesForStatus = orderInfo.getStateIds(status)
        // Each status contributes both the state ids the order info gives for it and its own ids.
        statesForStatus + status.ids.toList()
    }
    private val serviceIds: List<Int?> = filter.serviceTypes.map { type -> ServiceTypeInfo.get(type, orderInfo).id }
    private val serviceIdsConstant: List<Int?> = ServiceType.CONSTANT.map { type -> ServiceTypeInfo.get(type, orderInfo).id }

    override fun invoke(order: OrderEntity): Boolean {
        if (order.orderType != OrderType.SERVICE.id) {
            return false
        }
        if (filter.tags.contains(OrdersFilter.Tag.ONLY_WITH_AGREED_DATE) && (order.agreedDateTimeBegin == null || order.agreedDateTimeEnd == null)) {
            return false
        }

        // The state test and the category test each use any() on their own, so different products
        // of the same order may satisfy them.
        if (order.products.any { item -> stateIds.contains(item.stateId) }) {
            // TYPED matches any product whose category is not one of the constant service types
            return order.products.any { item ->
                serviceIds.contains(item.category)
                        || (filter.serviceTypes.contains(ServiceType.TYPED) && !serviceIdsConstant.contains(item.category))
            }
        }
        return false
    }
}
