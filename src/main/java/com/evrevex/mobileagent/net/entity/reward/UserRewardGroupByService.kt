/*
 * Result of toUserRewardGroupByService: a user's reward entries regrouped by service name.
 */
package com.evrevex.mobileagent.net.entity.reward

data class UserRewardGroupByService(
    val id: String? = null,
    val fio: String? = null,
    val details: List<UserRewardGroupByServiceEntry>? = null,
    val totalCost: Long? = null,
)
