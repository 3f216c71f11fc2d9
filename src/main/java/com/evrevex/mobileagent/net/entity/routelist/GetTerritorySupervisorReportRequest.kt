/*
 * Posts a request for the territory supervisor report and parses a TerritorySupervisorPlanEntity.
 * It states POST and its own settings explicitly, and the result is cacheable.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity
import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.RequestSettings
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class GetTerritorySupervisorReportRequest :
    JsonRequest<GetTerritorySupervisorReportRequest.Response>(
        Response::class.java,
        HttpMethod.POST,
        "api/mobile/get.territory.superviser.report",
        RequestSettings(
            RequestSettings.Builder()
                .apply {
                    /**
                     * Both the connect and read timeouts are raised to 180000 for this request
                     * alone, because the settings are built here and passed to the base
                     * constructor.
                     */
                    connectTimeout = 180000
                    readTimeout = 180000
                }
        )
    ) {

    override fun isCacheable(): Boolean = true

    class Response : JsonResponse<TerritorySupervisorPlanEntity>()

}
