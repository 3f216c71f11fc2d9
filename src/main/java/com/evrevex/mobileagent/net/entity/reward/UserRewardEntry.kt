/*
 * Holds one reward line, with every field nullable and defaulting to null.
 */
package com.evrevex.mobileagent.net.entity.reward

data class UserRewardEntry(
    val cost: Long? = null,
    val account: String? = null,
    val service: String? = null,
    val comment: String? = null,
)
