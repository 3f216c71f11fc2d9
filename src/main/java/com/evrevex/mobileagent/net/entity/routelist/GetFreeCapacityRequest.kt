/*
 * Requests the free-capacity endpoint, parses a list of house cards from the response, and marks
 * the request as cacheable.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class GetFreeCapacityRequest :
    JsonRequest<GetFreeCapacityRequest.Response>(Response::class.java, "api/mobile/get.free.capacity") {

    override fun isCacheable() = true

    class Response : JsonResponse<List<HouseCardEntity>>()

}
