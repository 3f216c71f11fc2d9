/*
 * deviceModelsOf sorts device model lists with this comparator, and the delegate's order decides
 * first.
 */
package app.device.pricing

import app.ui.adapters.DeviceOrderComparator
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel
import java.util.Comparator

// При равенстве сравнивает модели по имени без учёта регистра
class DeviceModelComparator<T : Any>(val delegate: DeviceOrderComparator) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val superCompare = delegate.compare(o1, o2)
        // The casts and !! run only on a tie, so a non-DeviceModel element or a null name throws
        // only then.
        return if (superCompare != 0) {
            superCompare
        } else String.CASE_INSENSITIVE_ORDER
            .compare((o1 as DeviceModel).entityName!!, (o2 as DeviceModel).entityName!!)
    }
}
