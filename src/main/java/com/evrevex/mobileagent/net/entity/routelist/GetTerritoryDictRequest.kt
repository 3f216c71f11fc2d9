/*
 * Requests the territory dictionary, which holds ad items, workday states, plan parameters,
 * average plan times, recommendations, advert types and house entrance states. The request is
 * cacheable, including on disk. The values are read from fields declared directly on the response,
 * and toTerritoryDict converts them.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.AdvertType
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem
import com.evrevex.mobileagent.io.model.routelist.HouseEntranceState
import com.evrevex.mobileagent.io.model.routelist.PlanDictionaryItem
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem
import com.evrevex.mobileagent.io.model.routelist.WorkdayState
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class GetTerritoryDictRequest :
    JsonRequest<GetTerritoryDictRequest.Response>(Response::class.java, "api/mobile/get.territory.dict") {

    override fun isCacheable() = true

    override fun isCachedToDisk() = true

    /**
     * The payload type is Any?, so the dictionary is carried by the fields of this response object
     * itself. Each field defaults to null, which covers the case where its key is missing.
     */
    class Response : JsonResponse<Any?>() {
        val adList: List<DictionaryItem>? = null
        val workdayStates: Map<String, WorkdayState>? = null
        val planParametersGAP: Map<String, PlanDictionaryItem>? = null
        /**
         * These two times are multiplied by 60 in toTerritoryDict, so 1.5 here becomes 90.
         */
        val advertAvgPlanTime: Float? = null
        val flatAvgPlanTime: Float? = null
        val sellerActiveRangeFlatMin: Int? = null
        val recommendationList: List<RecommendationItem>? = null
        val advertTypes: Map<String, AdvertType>? = null
        val housePorchStates: Map<String, HouseEntranceState>? = null
    }

}
