/*
 * Serializable technology group whose raw itemCode is mapped to a GroupType each time type is
 * read. An unknown or null code gives a null type.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class TechnologyGroup(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) : Serializable {

    val type: GroupType?
        get() = GroupType.find(itemCode)

    enum class GroupType(val itemCode: String) {
        OPTICS("optics"),
        COPPER("copper"),
        COPPER_OPTICS("copper/optics");

        companion object {
            @JvmStatic
            fun find(itemCode: String?): GroupType? {
                // Unlike the StateDirectory lookup, case is ignored here, so "Optics" matches
                // OPTICS.
                return values().firstOrNull { it.itemCode.equals(itemCode, ignoreCase = true) }
            }
        }
    }
}
