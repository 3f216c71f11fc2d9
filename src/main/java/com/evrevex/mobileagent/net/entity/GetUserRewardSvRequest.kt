/*
 * Defines a cacheable JSON request to "api/mobile/get.user.reward.sv" that sends one optional
 * period and expects a list of UserReward objects. Equality and the hash code add the period to
 * the superclass values.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetUserRewardSvRequest(
    private val period: Long?
) : JsonRequest<GetUserRewardSvRequest.Response>(
    Response::class.java,
    "api/mobile/get.user.reward.sv"
) {

    class Response : JsonResponse<List<UserReward>>() 

    override fun isCacheable() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetUserRewardSvRequest

        // Two requests that differ only in period are unequal; two null periods count as a match.
        if (period != other.period) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (period?.hashCode() ?: 0)
        return result
    }

    override fun getParams(): Map<String, Any> {
        // The period is passed as the single entry, keyed "period".
        return OrderedMapBuilder.single(period, KEY_PERIOD).snapshot()
    }

    companion object {
        private const val KEY_PERIOD = "period"
    }
}
