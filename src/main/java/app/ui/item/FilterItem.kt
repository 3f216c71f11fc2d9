/*
 * Wraps an AlertModel filter as a BaseItem, passing its ids and 11.
 */
package app.ui.item

import app.ui.holders.AlertItemHolder

class FilterItem(val filter: AlertItemHolder.AlertModel, vararg ids: Int) : BaseItem(ids, 11)
