/*
 * Sorts SaleActionExtended items by name, ignoring case; the online source orders its sale action
 * list with it.
 */
package app.device.pricing

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import java.util.Comparator

internal class OnlineSaleActionNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return String.CASE_INSENSITIVE_ORDER
                .compare((o1 as SaleActionExtended).name, (o2 as SaleActionExtended).name)
    }
}
