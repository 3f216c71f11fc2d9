package app.order2

import com.evrevex.mobileagent.net.entity.GetUserRewardRequest
import com.evrevex.mobileagent.util.DateUtils
import java.time.Instant
import java.time.LocalDate
import app.data.RequestCache
import date.toEpochMillis
import cache.CachePolicy
import bolts.Task
import app.routelist.housecard.ResultMapper

class UserRewardSource(
    val userInteractor: UserInteractor,
    val provider: RequestCache
) {
    fun loadReward(period: LocalDate): Task<*> {
        // The offset is the zone's offset now, not on that date; it turns the date into epoch
        // millis.
        val millis = period.toEpochMillis(DateUtils.TIME_ZONE_DEFAULT.toZoneId().rules.getOffset(Instant.now()))
        val request = GetUserRewardRequest(millis)
        // The request is always sent with NETWORK_ONLY, and the result goes through ResultMapper.
        return provider.load(request, CachePolicy.NETWORK_ONLY)
            .onSuccess(ResultMapper(14))
    }
}
