/*
 * Item list for one render; the empty constructor gives no items, which shows the empty view.
 */
package delivery.courierservice

import app.ui.item.GenericValueItem

data class CourierServiceMethodModel(val items: List<GenericValueItem<Any>>) {
    constructor() : this(emptyList())
}
