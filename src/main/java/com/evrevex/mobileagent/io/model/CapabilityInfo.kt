/*
 * Parcelable holder of a nullable Capability and an optional description, built with
 * kotlinx.parcelize.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class CapabilityInfo(
    val res: Capability?,
    val description: String? = null
) : Parcelable
