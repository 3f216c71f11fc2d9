package app.presenter

import app.ui2.ActionItem

// Состояние экрана списка маршрутов
data class RouteListModel(
    val data: ArrayList<Any?>,
    val isSwipeRefreshEnabled: Boolean,
    val emptyText: String?,
    val emptyAction: ActionItem?,
) {
    /** The route list presenter's names: the rows, touch (swipe) allowed, the empty list's text and action. */
    constructor(canTouch: Boolean, data: ArrayList<out Any?>, errorMessage: String?, errorAction: ActionItem?) :
            this(ArrayList<Any?>(data), canTouch, errorMessage, errorAction)
}
