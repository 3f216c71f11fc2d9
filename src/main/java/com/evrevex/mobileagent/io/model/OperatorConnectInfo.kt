/*
 * Serializable value with nullable item fields and an availability flag that stays false unless
 * set.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import java.io.Serializable

data class OperatorConnectInfo(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null,
    val type: OperatorConnect.OperatorType,
    val isAvailable: Boolean = false,
    val errorMessage: String? = null
) : Serializable
