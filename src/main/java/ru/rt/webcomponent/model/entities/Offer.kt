/*
 * Describes a named offer with recurring and one-time prices and a nullable list of components.
 */
package ru.rt.webcomponent.model.entities

data class Offer(
    val offerName: String?,
    val offerRecurringPrice: Float?,
    val offerOneTimePrice: Float?,
    val components: List<Component>?
)
