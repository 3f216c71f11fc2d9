/*
 * isAutoProcess is true only when autoProcessAbility is exactly 1, so null gives false.
 */
package com.evrevex.mobileagent.io.model

data class AddressFeatures(
    val autoProcessAbility: Int? = null,
    val autoProcessMessage: String? = null,
) {
    fun isAutoProcess(): Boolean = autoProcessAbility == 1
}
