package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** One house with its address, entrances and flats. */
class GetHouseInfoRequest(
    private val houseId: String?
) : JsonRequest<GetHouseInfoRequest.Response>(Response::class.java, "api/mobile/get.house.info") {

    override fun isCacheable() = true

    // The house id keys the cached answer.
    override fun getParams(): Map<String, Any?> = mapOf("houseId" to houseId)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetHouseInfoRequest
        return houseId == other.houseId
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (houseId?.hashCode() ?: 0)

    class Response : JsonResponse<HouseInfo>()
}
