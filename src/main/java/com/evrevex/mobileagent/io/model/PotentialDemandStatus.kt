/*
 * Turns an optional Param's value into a demand status.
 */
package com.evrevex.mobileagent.io.model

import java.util.Locale

enum class PotentialDemandStatus {
    ERROR,
    EXPORTED,
    UNKNOWN;

    companion object {

        @JvmStatic
        fun from(param: Param?): PotentialDemandStatus = when {
            param == null -> UNKNOWN
            // Case is ignored; a null value or any other text ends in UNKNOWN.
            param.value?.lowercase(Locale.ROOT) == "1" -> EXPORTED
            param.value?.lowercase(Locale.ROOT) == "error" -> ERROR
            else -> UNKNOWN
        }

    }
}
