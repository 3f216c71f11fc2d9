/*
 * Requests the territory plan and parses it into a single TerritoryPlanEntity; the request is
 * cacheable but, unlike some others, not cached to disk.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class GetTerritoryPlanRequest :
    JsonRequest<GetTerritoryPlanRequest.Response>(Response::class.java, "api/mobile/get.territory.plan") {

    override fun isCacheable(): Boolean = true

    class Response : JsonResponse<TerritoryPlanEntity>()

}
