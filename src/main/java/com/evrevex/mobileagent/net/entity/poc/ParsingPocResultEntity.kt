/*
 * Holds an optional list of services, each with two optional integer fields.
 */
package com.evrevex.mobileagent.net.entity.poc

data class ParsingPocResultEntity(
    val svcList: List<SvcEntity>? = null,
) {

    data class SvcEntity(
        val serviceId: Int? = null,
        val tech: Int? = null,
    )
}
