package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** The comments left on the given houses, for the offline download. */
class GetHousesCommentsRequest(
    private val houseIds: List<String>
) : JsonRequest<GetHousesCommentsRequest.Response>(Response::class.java, "api/mobile/get.houses.comments") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetHousesCommentsRequest
        return houseIds == other.houseIds
    }

    override fun hashCode(): Int = 31 * super.hashCode() + houseIds.hashCode()

    class Response : JsonResponse<List<Comment>>()
}
