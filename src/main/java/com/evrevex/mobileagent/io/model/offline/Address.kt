/*
 * Holds an order's address as city, street and house ids with display text, and builds a one-line
 * readable address from the text parts.
 */
package com.evrevex.mobileagent.io.model.offline

import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils

data class Address(
        val id: Long = 0,
        val orderId: Long = 0,
        val region: String,
        val cityId: Long,
        val cityName: String?,
        val streetId: Long,
        val streetName: String?,
        val houseId: Long,
        val house: String,
        val flat: String,
) {
    val fullAddress: String
        get() {
            // Each part is added only when StringUtils.isNotEmpty accepts it, so missing pieces
            // are skipped; e.g. city "A", street "B", house "5", flat "12" gives "A, B, д. 5, кв.
            // 12".
            return buildString {
                if (StringUtils.isNotEmpty(cityName)) {
                    append(cityName)
                    append(", ")
                }

                if (StringUtils.isNotEmpty(streetName)) {
                    append(streetName)
                    append(", ")
                }

                if (StringUtils.isNotEmpty(house)) {
                    append("д. ")
                    append(house)
                    append(", ")
                }

                if (StringUtils.isNotEmpty(flat)) {
                    append("кв. ")
                    append(flat)
                }
            }
        }
}
