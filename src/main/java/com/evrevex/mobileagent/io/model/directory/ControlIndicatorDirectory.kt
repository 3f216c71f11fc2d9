/*
 * Holds one control indicator entry and maps its itemCode onto a fixed enum of check outcomes,
 * each pairing a code with a display name.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class ControlIndicatorDirectory(
        val itemId: Int? = null,
        val itemVersionId: Int? = null,
        val itemCode: String? = null,
        val itemName: String? = null
) : Serializable {

    /**
     * Recomputed on every read; null when itemCode is null or unknown. For example, "success"
     * gives Success.
     */
    val itemType: ItemType?
        get() = ItemType.find(itemCode)

    enum class ItemType(val itemCode: String, val itemName: String) {
        NewClient("new_client", "Новый клиент"),
        NotRight("not_right", "Нет прав у продавца"),
        NotPassed("not_passed", "Не пройдены"),
        NotPassedConnectAdvance("not_passed_connect_advance", "Не пройдены, подключение на Авансовую с/р"),
        Success("success", "Пройдены успешно"),
        Error("error", "Ошибка при проверке");

        companion object {
            /**
             * Linear scan over all constants with exact, case-sensitive code comparison.
             */
            fun find(code: String?) = values().find { it.itemCode == code }
        }
    }
}
