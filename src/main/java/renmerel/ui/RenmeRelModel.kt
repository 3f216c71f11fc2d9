/*
 * Holds the rows to show and the query to highlight, passed to showSellers.
 */
package renmerel.ui

import app.ui.item.GenericValueItem

data class RenmeRelModel(
    val items: List<GenericValueItem<Any>> = emptyList(),
    val searchQuery: String = ""
)
