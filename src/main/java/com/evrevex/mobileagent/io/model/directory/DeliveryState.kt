/*
 * Holds a delivery state entry with two numeric flags and turns those flags into a display status
 * for the app.
 */
package com.evrevex.mobileagent.io.model.directory

import com.evrevex.mobileagent.io.model.AppDisplayStatus
import java.io.Serializable

data class DeliveryState(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null,
    val itemLocalId: Int? = null,
    val paramsNumber: ParamNumber? = null
) : Serializable {
    data class ParamNumber(
        val is_cancel: Int? = null,
        val is_closed: Int? = null
    )
}

fun DeliveryState.getDisplayStatus() : AppDisplayStatus {
    return when {
        // This is checked first, so is_closed 1 with is_cancel 1 gives REJECTED, while is_closed 1
        // with is_cancel null falls through to PROCESSED.
        paramsNumber?.is_closed == 1 && paramsNumber.is_cancel == 0 -> AppDisplayStatus.ACCEPTED
        paramsNumber?.is_cancel == 1-> AppDisplayStatus.REJECTED
        else -> AppDisplayStatus.PROCESSED
    }
}
