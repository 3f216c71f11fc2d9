/*
 * Immutable screen state: the list items, the ids of collapsed sections, and the selected period.
 */
package app.achievements2

import app.ui.adapter.Period
import app.ui.item.GenericValueItem

data class AchievementsSupervisorModel(
    val data: List<GenericValueItem<Any>> = emptyList(),
    val collapsed: Set<Int> = mutableSetOf(),
    val period: Period = Period.Day,
)
