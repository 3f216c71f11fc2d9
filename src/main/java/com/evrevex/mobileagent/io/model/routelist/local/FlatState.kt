/*
 * One recorded status of a flat; status may be null, and synced starts false.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class FlatState(
    val id: Long = 0,
    val flatId: Long,
    val status: Int? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val synced: Boolean = false
)
