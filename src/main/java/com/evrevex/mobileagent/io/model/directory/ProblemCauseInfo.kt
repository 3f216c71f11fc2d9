/*
 * Directory entry for a problem cause whose itemType maps itemCode onto ItemType, giving null when
 * no cause matches.
 */
package com.evrevex.mobileagent.io.model.directory

data class ProblemCauseInfo(
        val id: Int? = null,
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) {

    val itemType: ItemType?
        get() = ItemType.find(itemCode)

    enum class ItemType(val itemCode: String) {
        ClauseAddressRequiredFixNrfs("clause_address_required_fix_nrfs"),
        ClauseNrfs("clause_nrfs");

        companion object {
            /**
             * Comparison is exact and case-sensitive, so "CLAUSE_NRFS" or a null code yields null
             * rather than a default.
             */
            @JvmStatic
            fun find(itemCode: String?): ItemType? = values().firstOrNull { it.itemCode == itemCode }
        }
    }
}
