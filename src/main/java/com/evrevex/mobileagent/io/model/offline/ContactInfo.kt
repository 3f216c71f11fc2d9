/*
 * Holds an order's contact person and phone, and joins the name parts for display.
 */
package com.evrevex.mobileagent.io.model.offline

data class ContactInfo(
    val id: Long = 0,
    val orderId: Long = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val phone: String? = null,
) {
    val fullName: String
        get() {
            // Joins last, first and middle name in that order, dropping null or blank parts, so
            // "A", null, "C" gives "A C".
            return arrayOf(lastName, firstName, middleName)
                .filterNotNull()
                .filterNot { it.isBlank() }
                .joinToString(separator = " ")
        }
}
