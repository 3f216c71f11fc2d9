package app.offline.orderdetails

import app.ui.item.GenericValueItem

/**
 * What the offline order's details show: the rows built from the stored order (none when the
 * order is gone) under the screen's title, which the rows' builder leaves unset.
 */
class OfflineOrderDetailsModel(
    val items: List<GenericValueItem<*>>?,
    val title: String? = null
)
