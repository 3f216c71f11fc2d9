/*
 * Enumerates delivery method types, each with a position and a label.
 */
package com.evrevex.mobileagent.io.model

enum class DeliveryMethodType(val position: Int, val desc: String) {
    TAKEAWAY(3, "Самовывоз"),
    COURIER(2, "Локальный договор курьерской доставки"),
    COURIER_SERVICE(1, "Федеральный договор курьерской доставки");

    companion object {
        @JvmStatic
        fun find(name: String): DeliveryMethodType? {
            for (type in values()) {
                if (type.name.equals(name, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }
}
