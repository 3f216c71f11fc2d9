/*
 * Copies all four dictionary fields, nulls included, into a DeliveryDict in constructor order.
 */
@file:JvmName("GetDeliveryDictResponseKt")

package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.io.model.directory.DeliveryDict

fun GetDeliveryDictResponse.toDeliveryDict() =
        DeliveryDict(deliveryStates, deliveryMethods, accountPaymentMethods, maxPostamatCount)
