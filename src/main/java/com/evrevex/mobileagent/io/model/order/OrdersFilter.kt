package com.evrevex.mobileagent.io.model.order

import com.evrevex.mobileagent.io.model.AppDisplayStatus
import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.ServiceType

/**
 * The orders list filter set on the filter screen: tags, display statuses, service types and order
 * types. A new filter selects every status, service and order type the screen offers, with no tag;
 * [clear] empties it.
 */
data class OrdersFilter(
    val tags: MutableSet<Tag> = linkedSetOf(),
    val orderStatuses: MutableSet<AppDisplayStatus> = linkedSetOf(
        AppDisplayStatus.NEW, AppDisplayStatus.PROCESSED, AppDisplayStatus.ACCEPTED, AppDisplayStatus.REJECTED),
    val serviceTypes: MutableSet<ServiceType> = LinkedHashSet<ServiceType>(ServiceType.CONSTANT).apply { add(ServiceType.TYPED) },
    val orderTypes: MutableSet<Int> = linkedSetOf(OrderType.SERVICE.id, OrderType.DELIVERY.id)
) {

    fun clear() {
        tags.clear()
        orderStatuses.clear()
        serviceTypes.clear()
        orderTypes.clear()
    }

    enum class Tag {
        ONLY_WITH_AGREED_DATE
    }

    companion object {
        /** The filter nothing has narrowed. */
        @JvmField
        val DEFAULT = OrdersFilter()
    }
}
