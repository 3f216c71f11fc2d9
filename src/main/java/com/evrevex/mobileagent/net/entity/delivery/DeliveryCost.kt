/*
 * Serializable delivery cost record, with and without VAT, plus a price version id.
 */
package com.evrevex.mobileagent.net.entity.delivery

import java.io.Serializable

data class DeliveryCost(
        val cost: Long? = null,
        val costWithVat: Long? = null,
        val deliveryPriceVersionId: Long? = null
) : Serializable
