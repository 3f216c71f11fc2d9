/*
 * Serializable flags for whether a reserve is available or required, with optional PocInfo; both
 * flags default to false.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.poc.PocInfo
import java.io.Serializable

data class InstallationInfo(
        val isReserveAvailable: Boolean = false,
        val isReserveRequired: Boolean = false,
        val pocInfo: PocInfo? = null,
) : Serializable
