/*
 * Immutable integer box size and weight, with no validation of the values.
 */
package com.evrevex.mobileagent.io.model

data class BoxDimensions(
    val length: Int,
    val width: Int,
    val height: Int,
    val weight: Int,
)
