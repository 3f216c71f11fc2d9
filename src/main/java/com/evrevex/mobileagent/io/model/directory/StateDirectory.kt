/*
 * Serializable directory entry for an order state, whose raw itemCode and nullable delCause are
 * turned into typed checks on demand. itemType resolves the code against the ItemType enum on
 * every access, and isDenial builds on that lookup.
 */
package com.evrevex.mobileagent.io.model.directory

import java.io.Serializable

data class StateDirectory(
        val id: Int,
        val orderStateId: Int? = null,
        val name: String? = null,
        val itemCode: String? = null,
        val localId: Int? = null,
        val delCause: Boolean? = null
) : Serializable {

    val itemType: ItemType?
        get() = ItemType.find(itemCode)

    /**
     * A null delCause counts as false.
     */
    val isDelCause: Boolean
        get() = delCause == true

    val isDenial: Boolean
        get() = itemType === ItemType.Denial

    enum class ItemType(val itemCode: String, val itemName: String) {
        SetDateInstallation("set_date_installation", "Назначены дата и время инсталляции"),
        RequiredClarificationAgent("required_clarification_agent", "Требуется уточнение заявки"),
        RequiredDialClientAndSetDate("required_dial_client_and_set_date", "Требуется" +
                " связаться с клиентом и назначить дату и время инсталляции"),
        Denial("denial", "Отказ"),
        PostponedOrder("postponed_order", "Отложенная заявка");

        companion object {
            fun find(itemCode: String?): ItemType? {
                // The match is exact and case-sensitive, so a null or unknown code yields null,
                // and isDenial is then false.
                return values().firstOrNull { it.itemCode == itemCode }
            }
        }
    }
}
