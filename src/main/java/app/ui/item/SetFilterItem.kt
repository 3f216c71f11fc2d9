/*
 * Wraps a CheckedItem filter as a BaseItem, passing its ids and 12.
 */
package app.ui.item

import app.ui.holders.CheckableItemHolder

class SetFilterItem(val filter: CheckableItemHolder.CheckedItem<*>, vararg ids: Int) : BaseItem(ids, 12)
