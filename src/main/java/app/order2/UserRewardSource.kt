/*
 * Loads the user's reward for a period straight from the network and returns it only when it
 * carries details.
 */
package app.order2

import com.evrevex.mobileagent.net.entity.GetUserRewardRequest
import com.evrevex.mobileagent.util.DateUtils
import java.time.Instant
import java.time.LocalDate
import app.data.RequestCache
import cache.CachePolicy
import bolts.Task
import com.evrevex.mobileagent.net.entity.reward.UserReward

class UserRewardSource(
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache
) {
    fun loadReward(period: LocalDate): Task<*> {
        // The date becomes epoch milliseconds at midnight. The offset comes from
        // DateUtils.DEFAULT_TIME_ZONE's rules as they apply now, not as they applied on that date.
        val millis = period.atStartOfDay().toInstant(DateUtils.DEFAULT_TIME_ZONE.toZoneId().rules.getOffset(Instant.now())).toEpochMilli()
        val request = GetUserRewardRequest(millis)
        // The request is always sent with NETWORK_ONLY, and the result goes through rewardOf.
        return provider.load(request, CachePolicy.NETWORK_ONLY)
            .onSuccess { rewardOf(it) }
    }

    companion object {
        @JvmStatic
        fun rewardOf(task: Task<GetUserRewardRequest.Response>): UserReward? {
            // The outer result is the response, and its own result is the reward.
            val result2 = task.getResult().getResult()
            // A reward without details is treated like a missing one, so null is returned.
            return if (result2 == null || result2.details == null) null else result2
        }
    }
}
