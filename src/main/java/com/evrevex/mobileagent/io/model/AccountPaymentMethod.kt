/*
 * Maps integer ids to account payment methods; getById returns UNKNOWN for null or unmatched ids,
 * never null.
 */
package com.evrevex.mobileagent.io.model

enum class AccountPaymentMethod(val id: Int) {

    CREDIT(1),
    ADVANCE(2),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun getById(id: Int?): AccountPaymentMethod {
            return AccountPaymentMethod.values().find { it.id == id } ?: UNKNOWN
        }
    }
}
