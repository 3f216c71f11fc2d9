/*
 * Serializable directory entry for an operator connection; its type property turns the nullable
 * item code into one of the two OperatorType values each time it is read.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class OperatorConnect(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) : Serializable {

    val type: OperatorType
        get() = OperatorType.find(itemCode)


    enum class OperatorType(val itemCode: String) {
        ATK("atk"),
        RTK("rtk");

        companion object {
            // Unknown codes fall back to RTK
            @JvmStatic
            fun find(itemCode: String?): OperatorType {
                // Matching ignores case, so "ATK" also gives ATK, and a null code matches nothing
                // and yields RTK.
                return values().firstOrNull { it.itemCode.equals(itemCode, ignoreCase = true) } ?: RTK
            }
        }
    }
}
