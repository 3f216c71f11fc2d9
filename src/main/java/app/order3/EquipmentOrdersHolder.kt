/*
 * Holds one CallbackRegistry under the equipmentOrdersRepository name and has no behaviour of its
 * own.
 */
package app.order3

import app.repository.CallbackRegistry

class EquipmentOrdersHolder constructor(
    val equipmentOrdersRepository: CallbackRegistry
)
