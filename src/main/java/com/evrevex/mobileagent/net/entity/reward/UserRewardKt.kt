@file:JvmName("UserRewardKt")

package com.evrevex.mobileagent.net.entity.reward

// Groups the reward entries by service name (null counts as empty) and sums their costs per group.
fun UserReward.toUserRewardGroupByService(): UserRewardGroupByService {
    // Null details give null groups, not an empty list. Groups keep first-seen service order;
    // costs 5, null and 3 give 8.
    val groups = details?.groupBy { it.service.orEmpty() }?.map { (key, value) ->
        UserRewardGroupByServiceEntry(
            service = key,
            details = value,
            totalCost = value.sumOf { it.cost ?: 0L },
        )
    }

    // The top-level totalCost is copied, not re-summed from the groups.
    return UserRewardGroupByService(
        id = id,
        fio = fio,
        details = groups,
        totalCost = totalCost,
    )
}

fun List<UserReward>.toUserRewardGroupByService(): List<UserRewardGroupByService> {
    return map { it.toUserRewardGroupByService() }
}
