/*
 * Describes a named component with a quantity and recurring and one-time prices, all nullable.
 */
package ru.rt.webcomponent.model.entities

data class Component(
    val componentName: String?,
    val amount: Int?,
    val componentRecurringPrice: Float?,
    val componentOneTimePrice: Float?
)
