/*
 * Describes a cacheable request for one order's sale operation, sent to a fixed endpoint path,
 * whose Response carries a DeviceDetail. The request parameters consist only of the order ID.
 */
package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetSaleOperationRequest(private val orderId: Long) : JsonRequest<GetSaleOperationRequest.Response>(Response::class.java, "api/mobile/get.sale.operation") {

    override fun isCacheable(): Boolean {
        return true
    }

    /**
     * The snapshot is cast unchecked to Map<String, Any>.
     */
    override fun getParams(): Map<String, Any> = OrderedMapBuilder.single(orderId, "orderId").snapshot() as Map<String, Any>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Base-class state must also match, so orderId alone never decides equality.
        if (!super.equals(other)) return false

        other as GetSaleOperationRequest

        if (orderId != other.orderId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds orderId into the base hash, mirroring the fields compared in equals.
        result = 31 * result + orderId.hashCode()
        return result
    }

    class Response : JsonResponse<DeviceDetail>()
}
