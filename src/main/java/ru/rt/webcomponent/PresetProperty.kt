/*
 * Holds a property code name with an optional preset value and an optional exception list.
 */
package ru.rt.webcomponent

data class PresetProperty(
        val codeName : String,
        val value : Any? = null,
        val exception : List<Any>? = null
)
