/*
 * Collects validation errors for an equipment order as a mutable list of ValidationException. The
 * list is empty only when a client is set or clientNone is true, and an organization region is
 * set. Each failing check adds one exception with a fixed message.
 */
package app.equipment.create

import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import app.validation.ValidationException
import java.util.ArrayList

object EquipmentOrderValidator {

    @JvmStatic
    fun getValidationErrors(order: EquipmentOrder): ArrayList<ValidationException> {
        val exceptions = ArrayList<ValidationException>()

        if (order.client == null && !order.clientNone) {
            exceptions += ValidationException("Абонент фикс.услуг связи не выбран")
        }
        if (order.organizationRegion == null) {
            exceptions += ValidationException("Регион поиска оборудования не выбран")
        }

        return exceptions
    }

}
