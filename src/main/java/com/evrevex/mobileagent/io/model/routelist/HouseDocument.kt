/*
 * Parcelable record tying a stored document path to a house and entrance; @Parcelize generates the
 * parceling code.
 */
package com.evrevex.mobileagent.io.model.routelist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HouseDocument(
        val id: Long = 0,
        val remoteId: String = "",
        val houseId: Long,
        val houseEntrance: Int = 0,
        val path: String
) : Parcelable
