/*
 * Closed set of two stateless order item kinds: Empty and Filled.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

sealed interface EquipmentOrderItem {
    
    class Empty: EquipmentOrderItem
    
    class Filled: EquipmentOrderItem
}
