/*
 * Associates a property code name with a list of string values.
 */
package ru.rt.webcomponent

data class Property (
        val codeName : String,
        val value : List<String>
)
