/*
 * Plain value pairing an order identifier with its body text, both non-null strings.
 */
package com.evrevex.mobileagent.model.db.entity

data class OrderRawEntityFts(
    val orderId: String,
    val body: String
)
