/*
 * Asks the server about unclosed orders for one phone number, which is sent as the only parameter;
 * results are never cached and the reply carries a nullable string.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

// PATH: /api/mobile/check.unclosed.orders
internal class CheckUnclosedOrdersRequest(private val phone: String?)
    : JsonRequest<CheckUnclosedOrdersRequest.Response>(Response::class.java, "api/mobile/check.unclosed.orders") {

    override fun getParams(): Map<String, Any> = OrderedMapBuilder
            .single(phone, "phone")
            .snapshot()

    override fun isCacheable() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CheckUnclosedOrdersRequest

        return phone == other.phone
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null phone adds 0, so the hash is then just 31 times the base request's hash.
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<String?>()
}
