/*
 * Converts between three forms of order data: ContractBean input, flat OrderRawEntity rows, and
 * OrderEntity values grouped per contract. toRawEntities stamps one sync time on each bean and
 * converts it with toOrderRawEntity. toEntities groups rows by contractId and takes the header
 * fields from the first row of each group. It then builds one ProductEntity per row through
 * toProductEntity, which resolves the display state, process type and clarification flag using
 * OrderInfoResponse and DeliveryDict. toFtsEntities builds a search row from each raw row.
 */
package com.evrevex.mobileagent.model.db.entity

import com.evrevex.mobileagent.io.bean.ContractBean
import com.evrevex.mobileagent.io.model.AppDisplayStatus
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.directory.StateDirectory
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

private fun orderOwn(
    bean: ContractBean,
    info: WorkerInfo?
): Boolean? {
    // The names are compared ignoring case, so "A B" and "a b" give true. The result is null, not
    // false, when either name is missing.
    return if (info?.fullName != null && bean.sellerFio != null) {
        bean.sellerFio.equals(info.fullName, true)
    } else {
        null
    }
}

fun List<OrderRawEntity>.toEntities(
    orderInfo: OrderInfoResponse,
    deliveryDict: DeliveryDict
): List<OrderEntity> {
    // groupBy keeps the order in which contract ids first appear and the order of rows within each
    // group, and a null contractId forms its own group. For rows with contracts 7, 9, 7 it gives
    // two entities, with the contract-7 one holding two products. Every field except products
    // comes from the first row of its group, so differing values in later rows are dropped.
    return groupBy { it.contractId }
        .map { (contractId, orders) ->
            val representativeOrder = orders.first()

            OrderEntity(
                updated = representativeOrder.updated,
                created = representativeOrder.created,
                orderType = representativeOrder.orderType,
                contractId = representativeOrder.contractId,
                orderOwn = representativeOrder.orderOwn,
                sellerFio = representativeOrder.sellerFio,
                personName = representativeOrder.personName,
                products = orders.map { it.toProductEntity(orderInfo, deliveryDict) },
                address = representativeOrder.address,
                agreedDateTimeBegin = representativeOrder.agreedDateTimeBegin,
                agreedDateTimeEnd = representativeOrder.agreedDateTimeEnd
            )
        }
}

fun List<ContractBean>.toRawEntities(info: WorkerInfo?): List<OrderRawEntity> {
    // One timestamp is read once and shared, so every row from a single call gets the same updated
    // value.
    val updateTime = System.currentTimeMillis()
    return map { bean -> bean.toOrderRawEntity(updateTime, info) }
}


fun OrderRawEntity.toProductEntity(
    orderInfo: OrderInfoResponse,
    deliveryDict: DeliveryDict
): ProductEntity {
    val orderType = OrderType.getById(orderType)
    val state = AppDisplayStatus.get(
        stateId, orderType, orderInfo, deliveryDict,
        true
    )
    // Falls back to DEFAULT when the lookup yields no entry.
    val orderProcessType = orderInfo.getOrderProcessTypeById(orderProcessType)?.type ?: OrderProcessType.DEFAULT
    // Only SERVICE orders can require clarification, and every other type gets false.
    val requiredClarificationAgent = if (orderType == OrderType.SERVICE) {
        val stateInfo  = orderInfo.getStateById(stateId)
        stateInfo?.itemType == StateDirectory.ItemType.RequiredClarificationAgent
    } else false

    // Passes this.orderType, the raw Int property, because the local orderType here holds the
    // resolved OrderType.
    return ProductEntity(contractId, orderId, this.orderType , orderProcessType, stateId, state, stateName,
                         category, reasonName, dateStateChange, requiredClarificationAgent)
}

fun ContractBean.toOrderRawEntity(
    updateTime: Long,
    info: WorkerInfo?
): OrderRawEntity {
    // Only SERVICE and DELIVERY ids are mapped. Any other type gives a row holding only the
    // timestamps, with orderId 0 and every other field null.
    return when(orderType) {
        OrderType.SERVICE.id -> {
            // The category is serviceTab[0], so serviceTab needs at least one entry here.
            OrderRawEntity(
                orderId = orderId,
                orderType = orderType,
                orderNumber = orderNum,
                contractId = contractId,
                stateId = stateId,
                stateName = stateName,
                category = serviceTab[0],
                address = AddressEntity(address, building, office),
                potentialDemand = null,
                orderOwn = orderOwn(this, info),
                sellerFio = sellerFio,
                personName = personName,
                reasonName = reasonName,
                updated = updateTime,
                created = created,
                dateStateChange = dateStateChange,
                orderProcessType = orderProcessType,
                agreedDateTimeBegin = agreedDateTimeBegin,
                agreedDateTimeEnd = agreedDateTimeEnd
            )
        }
        // A stateId of 0 is replaced with the UNKNOWN local id. The category is set to unknown,
        // and the state-change date, process type and agreed times are all left null.
        OrderType.DELIVERY.id -> {
            // Delivery orders have no own id or number; the contract id stands in for both
            OrderRawEntity(
                orderId = contractId,
                orderType = this.orderType,
                orderNumber = contractId,
                contractId = contractId,
                stateId = if (stateId == 0) AppDisplayStatus.UNKNOWN.localId else stateId,
                stateName = stateName,
                category = ServiceTypeInfo.UNKNOWN.id,
                address = AddressEntity(address, building, office),
                potentialDemand = null,
                orderOwn = orderOwn(this, info),
                sellerFio = sellerFio,
                personName = personName,
                reasonName = reasonName,
                updated = updateTime,
                created = created,
                dateStateChange = null,
                orderProcessType = null,
                agreedDateTimeBegin = null,
                agreedDateTimeEnd = null
            )
        }
        else -> OrderRawEntity(
            updated = updateTime,
            created = created
        )
    }
}

/**
 * The search rows for orders_fts: the order id and a body of the order's number, person name and
 * address, which the order search matches with LIKE.
 */
fun List<OrderRawEntity>.toFtsEntities(): List<OrderRawEntityFts> {
    // Null parts are skipped before joining with spaces. Number 15, no person name, street "Main",
    // house "2" and no flat give "15 Main 2".
    return map { order ->
        val body = listOfNotNull(order.orderNumber?.toString(), order.personName, order.address?.street,
                                 order.address?.house, order.address?.flat).joinToString(" ")
        OrderRawEntityFts(orderId = order.orderId.toString(), body = body)
    }
}
