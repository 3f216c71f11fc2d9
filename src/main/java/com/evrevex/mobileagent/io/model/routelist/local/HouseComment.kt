/*
 * Holds one comment on a house, unsynced by default and stamped with its creation time in
 * milliseconds.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class HouseComment(
    val id: Long = 0L,
    val houseId: Long,
    val comment: String,
    val author: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val synced: Boolean = false
)
