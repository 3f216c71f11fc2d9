/*
 * Parcelable form state: mutable sets of selected ad and questionnaire keys, plus house photos.
 */
package com.evrevex.mobileagent.io.model.routelist

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class HouseAdvertisingForm(
    var ad: MutableSet<String> = mutableSetOf(),
    var questionnaire: MutableSet<String> = mutableSetOf(),
    var photos: List<HouseDocument> = emptyList()
) : Parcelable {

    /**
     * Exact, case-sensitive key checks; each flag reads only its own questionnaire key, so one
     * being set never implies the other.
     */
    val existAdOther: Boolean
        get() = questionnaire.contains("questionnaire_other")

    val existAdRTK: Boolean
        get() = questionnaire.contains("questionnaire_other_rt")
}
