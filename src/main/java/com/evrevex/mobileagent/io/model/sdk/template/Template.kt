/*
 * Holds a template's raw data string with optional name, address, cost, fee and products; the
 * one-argument constructor leaves every other field at its default.
 */
package com.evrevex.mobileagent.io.model.sdk.template

data class Template(

    val id: Long = 0,

    val data: String,

    val name: String? = null,
    val address: String? = null,
    val cost: Long? = null,
    val fee: Long? = null,
    val products: List<String> = emptyList()
) {
    constructor(data: String) : this(
        data = data,
        id = 0,
        name = null,
        address = null,
        cost = null,
        fee = null,
        products = emptyList()
    )
}
