/*
 * Holds one service group: its service name, its entries and their summed cost.
 */
package com.evrevex.mobileagent.net.entity.reward

data class UserRewardGroupByServiceEntry(
    val service: String? = null,
    val details: List<UserRewardEntry>? = null,
    val totalCost: Long? = null,
)
