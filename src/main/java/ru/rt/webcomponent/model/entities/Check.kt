/*
 * Holds nullable one-time and recurring summary amounts together with a nullable list of offers.
 */
package ru.rt.webcomponent.model.entities

data class Check(
    val oneTimeSummary: Float?,
    val recurringSummary: Float?,
    val offers: List<Offer>?
)
