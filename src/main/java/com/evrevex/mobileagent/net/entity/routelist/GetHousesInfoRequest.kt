package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** Several houses at once, for the offline download. */
class GetHousesInfoRequest(
    private val houseIds: List<String>
) : JsonRequest<GetHousesInfoRequest.Response>(Response::class.java, "api/mobile/get.houses.info") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetHousesInfoRequest
        return houseIds == other.houseIds
    }

    override fun hashCode(): Int = 31 * super.hashCode() + houseIds.hashCode()

    class Response : JsonResponse<List<HouseInfo>>()
}
