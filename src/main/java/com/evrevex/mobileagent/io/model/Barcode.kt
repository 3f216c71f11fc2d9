/*
 * Parcelable barcode holder whose Parcelable code is generated by kotlinx.parcelize.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class Barcode(val displayValue: String?) : Parcelable
