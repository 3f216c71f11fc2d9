package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Adds a note to a flat: the flat is named by its id, or by the house id and the flat number.
 */
class CreateFlatNoteRequest :
    JsonRequest<CreateFlatNoteRequest.Response>(Response::class.java, "api/mobile/create.flat.note") {

    var houseId: String? = null
    var flat: String? = null
    var flatId: String? = null
    var note: String? = null

    data class Data(
        val isSuccess: Boolean = false
    )

    class Response : JsonResponse<Data>()
}
