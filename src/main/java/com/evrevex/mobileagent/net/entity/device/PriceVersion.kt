/*
 * Serializable versioned group of Price entries with channel and condition codes; every field
 * defaults to null, allowing construction with no arguments.
 */
package com.evrevex.mobileagent.net.entity.device

import java.io.Serializable

data class PriceVersion(

    val id: Long? = null,

    val versionId: Long? = null,

    val prices: List<Price>? = null,

    val isPriceVisible: Int? = null,

    val channels: List<Int>? = null,

    val condition: Int? = null,

    val actionId: Int? = null,

    val validityPeriod: String? = null,

    val name: String? = null,

    val deviceId: Long? = null

) : Serializable
