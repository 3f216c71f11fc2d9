/*
 * Holds the order and contract state of one product as an immutable value. Only orderProcessType
 * and stateDisplay must be given; every other field defaults to null, or to false for
 * isRequiredClarification.
 */
package com.evrevex.mobileagent.model.db.entity

import com.evrevex.mobileagent.io.model.AppDisplayStatus
import com.evrevex.mobileagent.io.model.OrderProcessType

data class ProductEntity(
    val contractId: Long? = null,
    val orderId: Long? = null,
    val orderType: Int? = null,
    val orderProcessType: OrderProcessType,
    val stateId: Int? = null,
    val stateDisplay: AppDisplayStatus,
    val stateName: String? = null,
    val category: Int? = null,
    val reasonName: String? = null,
    val dateStateChange: Long? = null,
    val isRequiredClarification: Boolean = false
)
