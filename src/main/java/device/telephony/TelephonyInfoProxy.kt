/*
 * A singleton whose getSlotCount forwards straight to a_2.a and returns its result.
 */
package device.telephony

import com.yandex.runtime.sensors.internal.telephony.a_2

object TelephonyInfoProxy {
    fun getSlotCount() = a_2.a()
}
