/*
 * Describes a workday state received as an item code and name. It resolves the code to one of a
 * fixed set of day types, and each type maps to a colour resource. The class is Serializable, so
 * instances can travel through Java serialization.
 */
package com.evrevex.mobileagent.io.model.routelist

import androidx.annotation.ColorRes
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.WorkdayState.ItemType
import java.io.Serializable

data class WorkdayState(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null
) : Serializable {

    /**
     * This is resolved on every access, and an unknown or null code gives null, so callers must
     * handle a missing type.
     */
    val itemType: ItemType? get() = ItemType.find(itemCode)

    enum class ItemType(val itemCode: String, val itemName: String) {
        VacationWork("vacation_work", "вышел в отпуске"),
        DayOffWork("day_off_work", "вышел в выходной"),
        WorkDay("work_day", "рабочий день"),
        DayOff("day_off", "выходной"),
        Vacation("vacation", "отпуск"),
        WorkDaySucced("work_day_succed", "вышел"),
        WorkDayFailed("work_day_failed", "не вышел");

        companion object {
            /**
             * Matching is exact and case-sensitive. A null code never matches, because every
             * constant has a non-null code.
             */
            fun find(code: String?): ItemType? {
                return values().firstOrNull { it.itemCode == code }
            }
        }
    }

}

@ColorRes
fun WorkdayState.ItemType.getColorResId(): Int = when(this) {
    ItemType.WorkDaySucced, ItemType.VacationWork, ItemType.DayOffWork -> R.color.green_primary
    ItemType.WorkDay -> R.color.blue_primary
    ItemType.Vacation, ItemType.DayOff -> R.color.orange_secondary
    ItemType.WorkDayFailed -> R.color.red_primary
}
