package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.OrderPlan
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** The agent's order plan by day, between the given dates (dd.MM.yyyy); null leaves an end open. */
class GetOrderPlanRequest(
    private val dateFrom: String?,
    private val dateTo: String?
) : JsonRequest<GetOrderPlanRequest.Response>(Response::class.java, "api/mobile/get.order.plan") {

    override fun isCacheable() = true

    // The dates key the cached answer.
    override fun getParams(): Map<String, Any?> = mapOf("dateFrom" to dateFrom, "dateTo" to dateTo)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetOrderPlanRequest
        return dateFrom == other.dateFrom && dateTo == other.dateTo
    }

    override fun hashCode(): Int = 31 * (31 * super.hashCode() + (dateFrom?.hashCode() ?: 0)) + (dateTo?.hashCode() ?: 0)

    class Response : JsonResponse<List<OrderPlan>>()
}
