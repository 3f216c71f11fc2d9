/*
 * Serializable interval record with optional start and end times, a request id and a case
 * identifier; every field defaults to null.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable
import java.time.OffsetDateTime

data class InstAgreeInterval(
        val dateStart: OffsetDateTime? = null,
        val dateEnd: OffsetDateTime? = null,
        val requestId: Long? = null,
        val caseIdNumber: String? = null,
) : Serializable
