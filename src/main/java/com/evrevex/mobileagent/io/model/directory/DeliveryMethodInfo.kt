/*
 * Holds one delivery method entry as nullable, serializable fields and maps its string code onto a
 * fixed enum.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class DeliveryMethodInfo(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) : Serializable {
    enum class ItemType(val itemCode: String) {
        COURIER("courier"),
        COURIER_PARTNER("courier_partner"),
        PICKUP("pickup"),
        PICKUP_POINT("pickup_point"),
        POSTAMAT("postamat");

        companion object {
            @JvmStatic
            fun find(itemCode: String?): ItemType? {
                // The match is exact and case-sensitive, so a null or unknown code yields null;
                // for example, "Courier" finds nothing.
                return values().find { it.itemCode == itemCode }
            }
        }
    }

    val itemType get() = ItemType.find(itemCode)
}
