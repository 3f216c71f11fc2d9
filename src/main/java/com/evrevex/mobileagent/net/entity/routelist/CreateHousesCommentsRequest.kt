package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * Adds comments to several houses in one call (the house comments kept offline, sent from the
 * offline queue).
 */
class CreateHousesCommentsRequest(val houses: List<HouseParams>) :
    JsonRequest<CreateHousesCommentsRequest.Response>(Response::class.java, "api/mobile/create.houses.comments") {

    /** One house's comment. */
    class HouseParams(val houseId: String, val comment: String?)

    class Response : JsonResponse<SetFlatStateRequest.Data>()
}
