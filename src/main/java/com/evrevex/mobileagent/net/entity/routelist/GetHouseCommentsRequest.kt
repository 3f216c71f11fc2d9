package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** The comments left on a house, or on a private-sector group of houses (house id null). */
class GetHouseCommentsRequest(val houseId: String?, val privateSectorGroupId: Int?) :
    JsonRequest<GetHouseCommentsRequest.Response>(Response::class.java, "api/mobile/get.house.comments") {

    class Response : JsonResponse<List<Comment>>()
}
