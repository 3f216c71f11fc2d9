/*
 * Serializable record holding device identifiers, condition, quantity, responsible name and
 * storage id, all nullable and defaulting to null.
 */
package com.evrevex.mobileagent.io.model.device

import java.io.Serializable

data class CpeDeviceLeftover(
    val deviceId: Long? = null,
    val deviceCpeId: Long? = null,
    val condition: Int? = null,
    val quantity: Int? = null,
    val responsibleName: String? = null,
    val storageId: String? = null
) : Serializable
