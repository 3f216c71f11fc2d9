/*
 * Enumerates delivery types with numeric ids; isPartner is true only for partner courier, partner
 * pickup and postamat.
 */
package com.evrevex.mobileagent.io.model

enum class DeliveryType(val id: Int) {

    COURIER(0),
    PICKUP(1),
    PARTNER_COURIER(2),
    PARTNER_PICKUP(3),
    POSTAMAT(4),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun getById(id: Int?): DeliveryType {
            // For example, 3 gives PARTNER_PICKUP, while 7 or null give UNKNOWN.
            return values().firstOrNull { id != null && it.id == id } ?: UNKNOWN
        }

        //значения за которыми стоят партнёры
        @JvmStatic
        fun isPartner(deliveryType: DeliveryType?) = deliveryType == PARTNER_COURIER ||
                deliveryType == PARTNER_PICKUP ||
                deliveryType == POSTAMAT
    }
}
