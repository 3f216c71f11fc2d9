package equipment.orders

import app.ui.item.GenericValueItem

/**
 * The sale list's rows with the query they were searched with (the list highlights it).
 */
class SearchItems(val query: String, val items: List<GenericValueItem<*>>)
