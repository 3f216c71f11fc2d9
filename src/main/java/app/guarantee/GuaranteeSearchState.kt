/*
 * Holds the current guarantee selection: equipment, tariff and start date, each null until chosen.
 * Picking different equipment clears the tariff and date.
 */
package app.guarantee

import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest
import java.io.Serializable
import java.util.Date

class GuaranteeSearchState : Serializable {
    @JvmField
    var equipment: SearchClientEquipmentRequest.Equipment? = null
    @JvmField
    var tariff: SearchGuaranteeEquipmentRequest.Tariff? = null
    @JvmField
    var date: Date? = null
}
