/*
 * Describes one account payment method entry; every field is nullable, and the class is
 * Serializable.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class AccountPaymentMethodInfo(
        val itemId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null,
        val itemLocalId: Int? = null
) : Serializable
