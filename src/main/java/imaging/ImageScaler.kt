package imaging

import app.ui.item.GenericValueItem

/**
 * What the notifications list shows (NotificationsPresenter.buildViewState): its rows, the search
 * text to highlight, whether a filter other than the default one is applied, and the text shown
 * instead of the rows when there are none.
 */
data class ImageScaler(
    val items: List<GenericValueItem<*>?>,
    val searchQuery: String,
    val isFilterApplied: Boolean,
    val emptyMessage: String?
)
