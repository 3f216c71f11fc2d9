/*
 * Immutable value pairing a required id with an optional name.
 */
package ru.rt.webcomponent

data class Address(
        val id: String,
        val name: String? = null
)
