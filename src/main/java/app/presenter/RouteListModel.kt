package app.presenter

import app.ui2.ActionItem

// Состояние экрана списка маршрутов
data class RouteListModel(
    val data: ArrayList<Any?>,
    val isSwipeRefreshEnabled: Boolean,
    val emptyText: String?,
    val emptyAction: ActionItem?,
)
