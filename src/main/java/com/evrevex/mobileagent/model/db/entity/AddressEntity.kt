/*
 * Holds optional street, house and flat parts, each defaulting to null.
 */
package com.evrevex.mobileagent.model.db.entity

data class AddressEntity(
    val street: String? = null,
    val house: String? = null,
    val flat: String? = null
)
