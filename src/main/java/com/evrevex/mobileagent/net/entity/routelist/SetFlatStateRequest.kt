package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Sets a flat's status: the flat is named by its id, or by the house id and the flat number.
 */
class SetFlatStateRequest :
    JsonRequest<SetFlatStateRequest.Response>(Response::class.java, "api/mobile/set.flat.state") {

    var houseId: String? = null
    var flat: String? = null
    var flatId: String? = null
    var statusId: Int? = null

    data class Data(
        val isSuccess: Boolean = false
    )

    class Response : JsonResponse<Data>()
}
