/*
 * Order process kinds, each with a numeric id, a string code and a display name; the companion
 * finds a kind by its code.
 */
package com.evrevex.mobileagent.io.model

enum class OrderProcessType(
    val id: Int,
    val itemCode: String,
    val itemName: String
) {
    DEFAULT(0, "standart", "Стандартный"),
    POTENTIAL(1, "potential_demand", "Потенциальный спрос"),
    NRFS(2, "nrfs", "NRFS");

    companion object {
        /**
         * A null or unmatched code falls back to DEFAULT instead of failing, so "nrfs" gives NRFS
         * and "other" gives DEFAULT.
         */
        @JvmStatic
        fun getByCode(itemCode: String?): OrderProcessType =
            values().find { it.itemCode == itemCode } ?: DEFAULT
    }
}
