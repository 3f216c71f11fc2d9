/*
 * Holds the reference dictionaries for a territory's route list, with every field nullable and
 * defaulting to null. The helper methods read these fields and cover the gaps: lookups return null
 * when their map is missing, and the flat minimum falls back to a constant.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.AdvertType
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem
import com.evrevex.mobileagent.io.model.routelist.HouseEntranceState
import com.evrevex.mobileagent.io.model.routelist.PlanDictionaryItem
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem
import com.evrevex.mobileagent.io.model.routelist.WorkdayState

data class TerritoryDict(
        val adList: List<DictionaryItem>? = null,
        val workdayStates: Map<String, WorkdayState>? = null,
        val planParametersGAP: Map<String, PlanDictionaryItem>? = null,
        val advertAvgPlanTime: Float? = null,
        val flatAvgPlanTime: Float? = null,
        val sellerActiveRangeFlatMin: Int? = null,
        val recommendationList: List<RecommendationItem>? = null,
        val advertTypes: Map<String, AdvertType>? = null,
        val housePorchStates: Map<String, HouseEntranceState>? = null
) {

    companion object {
        /**
         * Fallback used by getSellerActiveRangeFlatMinOrDefault when sellerActiveRangeFlatMin is
         * null; for example null gives 50, while 30 stays 30.
         */
        const val DEFAULT_SELLER_ACTIVE_RANGE_FLAT_MIN = 50
    }

    fun getHouseEntranceState(itemId: Int?): HouseEntranceState? {
        // Searches the map values rather than its keys and returns the first entry whose itemId
        // matches. It returns null when nothing matches or the map is null.
        return housePorchStates?.values?.find { it.itemId == itemId }
    }

    fun getPlanItem(key: String): PlanDictionaryItem? {
        return planParametersGAP?.get(key)
    }

    fun getSellerActiveRangeFlatMinOrDefault(): Int {
        return sellerActiveRangeFlatMin ?: DEFAULT_SELLER_ACTIVE_RANGE_FLAT_MIN
    }
}
