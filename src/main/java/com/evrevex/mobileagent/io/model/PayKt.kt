/*
 * Lets two Pay values be summed with +, adding cost and fee separately.
 */
@file:JvmName("PayKt")

package com.evrevex.mobileagent.io.model

operator fun Pay.plus(another: Pay) = Pay(
    cost + another.cost,
    fee + another.fee
)
