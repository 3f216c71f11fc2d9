package app.achievements

import app.ui.item.BaseItem
import app.ui.item.GenericValueItem

/** The achievements screen's rows (dashboard items) and its title, the worker's name. */
class AchievementsModel(items: List<BaseItem>, val title: String?) {
    @Suppress("UNCHECKED_CAST")
    val items: List<GenericValueItem<Any>> = items as List<GenericValueItem<Any>>
}
