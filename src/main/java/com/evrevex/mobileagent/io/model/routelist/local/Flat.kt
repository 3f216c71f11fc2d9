/*
 * One flat row under houseId, with optional flatId and flat text.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class Flat(
    val id: Long = 0,
    val houseId: Long,
    val flatId: Long? = null,
    val flat: String? = null
)
