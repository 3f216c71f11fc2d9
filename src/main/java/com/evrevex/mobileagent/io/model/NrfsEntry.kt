/*
 * Serializable holder of a nullable id, integer status and start-date string, all null by default.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable

data class NrfsEntry(
    val id: Long? = null,
    val status: Int? = null,
    val dateStart: String? = null
) : Serializable
