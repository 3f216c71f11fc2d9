/*
 * Holds a user's reward entries and total cost, with every field nullable.
 */
package com.evrevex.mobileagent.net.entity.reward

data class UserReward(
    val id: String? = null,
    val fio: String? = null,
    val details: List<UserRewardEntry>? = null,
    val totalCost: Long? = null,
)
