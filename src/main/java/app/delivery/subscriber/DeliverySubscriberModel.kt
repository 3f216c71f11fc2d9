/*
 * Holds the rows the subscriber screen shows; it has no rows by default.
 */
package app.delivery.subscriber

import app.ui.item.GenericValueItem

data class DeliverySubscriberModel(
    val data: List<GenericValueItem<Any>> = emptyList(),
)
