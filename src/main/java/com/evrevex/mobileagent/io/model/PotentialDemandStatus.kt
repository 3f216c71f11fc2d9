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
            param.value?.toLowerCase(Locale.ROOT) == "1" -> EXPORTED
            param.value?.toLowerCase(Locale.ROOT) == "error" -> ERROR
            else -> UNKNOWN
        }

    }
}
