package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseStats
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** Flat work of the agent's houses that have the given status id, or of all houses for null. */
class GetHouseStatsRequest(
    private val statusId: Int?
) : JsonRequest<GetHouseStatsRequest.Response>(Response::class.java, "api/mobile/get.house.stats") {

    override fun isCacheable() = true

    // The status keys the cached answer.
    override fun getParams(): Map<String, Any?> = mapOf("statusId" to statusId)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetHouseStatsRequest
        return statusId == other.statusId
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (statusId ?: 0)

    class Response : JsonResponse<List<HouseStats>>()
}
