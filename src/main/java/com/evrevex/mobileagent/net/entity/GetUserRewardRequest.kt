/*
 * Defines a cacheable JSON request to "api/mobile/get.user.reward" that sends one optional period
 * and expects a single UserReward. Equality and the hash code add the period to the superclass
 * values, so requests with different periods are never equal.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetUserRewardRequest(
    private val period: Long?
) : JsonRequest<GetUserRewardRequest.Response>(Response::class.java, "api/mobile/get.user.reward") {

    class Response : JsonResponse<UserReward>()

    override fun isCacheable() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetUserRewardRequest

        if (period != other.period) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // With a null period this is 31 times the superclass hash; any other period adds its Long
        // hash code.
        result = 31 * result + (period?.hashCode() ?: 0)
        return result
    }

    override fun getParams(): Map<String, Any> {
        // The period is passed as the single entry, keyed "period".
        return OrderedMapBuilder.single(period, KEY_PERIOD).snapshot() as Map<String, Any>
    }

    companion object {
        private const val KEY_PERIOD = "period"
    }
}
