/*
 * Builds an OperatorConnect from the four item fields of an OperatorConnectInfo; the type,
 * availability flag and error message are not carried over.
 */
@file:JvmName("OperatorConnectInfoKt")

package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.OperatorConnect

fun OperatorConnectInfo.toOperatorConnect(): OperatorConnect = OperatorConnect(
    itemId = itemId,
    itemVersionId = itemVersionId,
    itemCode = itemCode,
    itemName = itemName
)
