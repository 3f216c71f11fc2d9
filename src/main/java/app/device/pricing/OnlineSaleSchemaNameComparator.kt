/*
 * Sorts SaleSchema items by name, ignoring case; the online source orders the sale schemas it
 * returns with it.
 */
package app.device.pricing

import com.evrevex.mobileagent.io.model.SaleSchema
import java.util.Comparator

internal class OnlineSaleSchemaNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return String.CASE_INSENSITIVE_ORDER
                .compare((o1 as SaleSchema).name, (o2 as SaleSchema).name)
    }
}
