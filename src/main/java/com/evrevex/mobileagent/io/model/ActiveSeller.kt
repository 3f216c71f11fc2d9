/*
 * Serializable seller record whose fullName is computed once, at construction, from the name
 * parts.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable

data class ActiveSeller(
        val id: Long? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val middleName: String? = null,
        val isBlocked: Boolean = false,
        val orgId: Long? = null
) : Serializable {

    /**
     * Parts are joined in last, first, middle order, and null or blank parts are dropped, so last
     * "L", blank first and middle "M" give "L M".
     */
    val fullName: String = listOf(lastName, firstName, middleName).filter { !it.isNullOrBlank() }.joinToString(" ")
}
