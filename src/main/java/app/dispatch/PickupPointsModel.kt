/*
 * Pairs the displayed list items with the search query, and the no-argument constructor starts
 * with no items.
 */
package app.dispatch

import app.ui.item.GenericValueItem

data class PickupPointsModel(
    val items: List<GenericValueItem<Any>>,
    val searchQuery: String
) {
    constructor() : this(emptyList(), "")
}
