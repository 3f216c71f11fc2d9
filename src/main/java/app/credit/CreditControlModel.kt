/*
 * Screen data for the credit screen: an optional title and the adapter's rows, empty by default.
 */
package app.credit

import app.ui.item.GenericValueItem

data class CreditControlModel constructor(
    val title: String? = null,
    val items: List<GenericValueItem<Any>> = emptyList()
)
