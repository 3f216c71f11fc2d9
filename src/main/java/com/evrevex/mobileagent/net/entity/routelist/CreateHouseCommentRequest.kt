package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Adds a comment to a house, or to a private-sector group of houses (house id null).
 */
class CreateHouseCommentRequest(val houseId: String?, val privateSectorGroupId: Int?, val comment: String?) :
    JsonRequest<CreateHouseCommentRequest.Response>(Response::class.java, "api/mobile/create.house.comment") {

    constructor(houseId: String?, comment: String?) : this(houseId, null, comment)

    class Response : JsonResponse<SetFlatStateRequest.Data>()
}
