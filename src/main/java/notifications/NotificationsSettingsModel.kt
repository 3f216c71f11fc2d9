/*
 * Carries the settings rows, and an empty list makes the fragment show its empty state.
 */
package notifications

import app.ui.item.GenericValueItem

data class NotificationsSettingsModel(
    val data: List<GenericValueItem<Any>> = emptyList(),
)
