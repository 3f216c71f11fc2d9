/*
 * Selects devices that count as box candidates and expands each device into one BoxDimensions per
 * unit, with missing sizes read as zero.
 */
@file:JvmName("OrderDeviceExtKt")

package com.evrevex.mobileagent.io.model

fun List<OrderDevice>.filterBoxCandidates(): List<OrderDevice> = filter { it.isBoxCandidate() }

fun OrderDevice.isBoxCandidate() = !isSim && !isSmallPiece

/**
 * True when any of the four measurements is null; toBoxes would then fill that measurement with 0.
 */
fun OrderDevice.isDimensionsEmpty(): Boolean =
    length == null || width == null || height == null || weight == null

fun List<OrderDevice>.toBoxes(): List<BoxDimensions> = flatMap { orderDevice ->
    val quantity = orderDevice.quantity ?: 1
    (0 until quantity).map {
        BoxDimensions(
            length = (orderDevice.length ?: 0),
            width = (orderDevice.width ?: 0),
            height = (orderDevice.height ?: 0),
            weight = (orderDevice.weight ?: 0),
        )
    }
}.toList()
