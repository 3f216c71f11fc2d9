package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Adds a comment to a flat: the flat is named by its id, or by the house id and the flat number.
 */
class CreateFlatCommentRequest :
    JsonRequest<CreateFlatCommentRequest.Response>(Response::class.java, "api/mobile/create.flat.comment") {

    var houseId: String? = null
    var flat: String? = null
    var flatId: String? = null
    var comment: String? = null

    data class Data(
        val isSuccess: Boolean = false
    )

    class Response : JsonResponse<Data>()
}
