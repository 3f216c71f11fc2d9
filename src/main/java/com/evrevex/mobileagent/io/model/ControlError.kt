package com.evrevex.mobileagent.io.model

import java.io.Serializable

/**
 * An error of the credit control check, as the server sends it in the check's errors list.
 */
data class ControlError(
        val code: String? = null
) : Serializable
