/*
 * Copies the three cost figures of a courier cost reply, in order, into a DeliveryCost.
 */
@file:JvmName("GetCourierDeliveryCostRequestKt")
package com.evrevex.mobileagent.net.entity.delivery

fun GetCourierDeliveryCostRequest.Response.toDeliveryCost() =
        DeliveryCost(
                cost,
                costWithVat,
                deliveryPriceVersionId
        )
