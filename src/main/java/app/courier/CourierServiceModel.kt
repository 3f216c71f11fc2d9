/*
 * Holds the items the fragment lists; the empty default leads to the empty state.
 */
package app.courier

import app.ui.item.GenericValueItem

data class CourierServiceModel(
        val items: List<GenericValueItem<Any>> = emptyList()
)
