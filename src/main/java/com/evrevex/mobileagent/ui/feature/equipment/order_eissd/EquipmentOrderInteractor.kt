/*
 * Declares how an equipment order is loaded, saved and removed by uuid, plus a result relay and a
 * Config of two flags.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import app.equipment.EquipmentOrderData
import bolts.Task
import com.evrevex.mobileagent.util.ObservableValue

interface EquipmentOrderInteractor {

    fun loadDevice(uuid: String?): Task<EquipmentOrderData?>
    fun removeDevice(uuid: String): Task<Boolean?>
    fun addDevice(model: EquipmentOrderData): Task<Boolean?>
    val resultRelay: ObservableValue<EquipmentOrderItem?>
    fun createModel(): EquipmentOrderData
    val config: Config

    /**
     * Two presets: DEFAULT turns both flags on and MINIMAL turns both off.
     */
    data class Config(
            val isModelOptional: Boolean,
            val isGuarantee: Boolean
    ) {

        companion object {
            val DEFAULT = Config(true, true)
            val MINIMAL = Config(false, false)
        }
    }
}
