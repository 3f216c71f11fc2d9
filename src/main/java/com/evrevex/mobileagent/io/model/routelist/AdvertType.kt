/*
 * Serializable advert type record; every field is nullable and defaults to null.
 */
package com.evrevex.mobileagent.io.model.routelist

import java.io.Serializable

data class AdvertType(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null
) : Serializable
