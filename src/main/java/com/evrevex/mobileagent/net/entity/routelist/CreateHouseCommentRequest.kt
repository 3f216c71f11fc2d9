package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Adds a comment to a house.
 */
class CreateHouseCommentRequest(val houseId: String, val comment: String?) :
    JsonRequest<CreateHouseCommentRequest.Response>(Response::class.java, "api/mobile/create.house.comment") {

    class Response : JsonResponse<SetFlatStateRequest.Data>()
}
