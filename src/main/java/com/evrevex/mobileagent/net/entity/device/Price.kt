/*
 * Serializable pricing entry with nullable Long amounts; isSaleDefault is false unless supplied.
 */
package com.evrevex.mobileagent.net.entity.device

import java.io.Serializable

data class Price(

    val schema: Int? = null,

    val cost: Long? = null,

    val costInit: Long? = null,

    val fee: Long? = null,

    val feeWithInit: Long? = null,

    val isSaleDefault: Boolean = false

) : Serializable
