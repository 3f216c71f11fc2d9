/*
 * A comment on a flat; createdAt defaults to construction time, and synced starts false.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class FlatComment(
    val id: Long = 0,
    val flatId: Long,
    val comment: String,
    val author: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val synced: Boolean = false
)
