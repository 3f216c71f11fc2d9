/*
 * Serializable entrance state whose string item code is resolved to a typed enum by comparing it
 * with each enum entry's code.
 */
package com.evrevex.mobileagent.io.model.routelist

import java.io.Serializable

data class HouseEntranceState(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) : Serializable {
    enum class ItemType(val itemCode: String?) {
        HOUSE_ENTRANCE_SENT_REVISION("house_entrance_sent_revision")
        ;

        companion object {
            fun find(itemCode: String?): ItemType? {
                // Linear scan over the entries; an unknown code, or a null one since no entry has
                // a null code, returns null.
                return entries.find { it.itemCode == itemCode }
            }
        }
    }

    fun getItemType(): ItemType? {
        return ItemType.find(itemCode)
    }
}
