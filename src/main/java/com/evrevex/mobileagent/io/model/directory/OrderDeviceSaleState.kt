/*
 * Serializable directory item for a device sale state; every field is nullable and defaults to
 * null.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class OrderDeviceSaleState(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null,
        val itemLocalId: Int? = null
) : Serializable
