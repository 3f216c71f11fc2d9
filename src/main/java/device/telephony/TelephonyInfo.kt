/*
 * A singleton whose getSlotCount returns SimSlots.count unchanged.
 */
package device.telephony

import sim.SimSlots

object TelephonyInfo {

    fun getSlotCount() = SimSlots.count()
}
