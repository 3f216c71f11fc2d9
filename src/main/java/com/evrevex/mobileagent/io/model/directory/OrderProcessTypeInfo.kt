/*
 * Serializable directory item whose type property derives an OrderProcessType from itemCode on
 * each read, through OrderProcessType.getByCode.
 */
package com.evrevex.mobileagent.io.model.directory

import com.evrevex.mobileagent.io.model.OrderProcessType
import java.io.Serializable

data class OrderProcessTypeInfo(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null
) : Serializable {

    val type: OrderProcessType
        get() = OrderProcessType.getByCode(itemCode)
}
