/*
 * Holds a comment tied to a house and flat; ids and date default to 0.
 */
package com.evrevex.mobileagent.io.model.routelist

data class Comment(
    val houseId: Long = 0,
    val flatId: Long = 0,
    val date: Long = 0,
    val fio: String? = null,
    val comment: String? = null,
    val isNote: Boolean = false
)
