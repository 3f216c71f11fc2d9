/*
 * Holds one notification type entry as nullable, serializable fields that all default to null.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class NotifyTypeInfo(
    val itemId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null,
    val itemLocalId: Int? = null
) : Serializable
