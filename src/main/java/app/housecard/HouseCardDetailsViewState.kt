package app.housecard

import app.ui.item.GenericValueItem

/**
 * A list screen's rows as the presenter prepared them (the house list's cards); type tells which
 * screen's rows they are.
 */
class HouseCardDetailsViewState(
    @JvmField val type: Int,
    @JvmField val items: List<GenericValueItem<*>>
)
