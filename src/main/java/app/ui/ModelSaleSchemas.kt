package app.ui

import bolts.Task
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.device.Model
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.Collections

/**
 * The sale schemas of the model [input] in the condition [id] (DeviceTaskFunction's mode 0, moved
 * here: the device order's sale types read it).
 */
object ModelSaleSchemas {
    @JvmStatic
    fun of(task: Task<*>, input: Any?, id: Int): Any? {
        val results = task.result as Iterable<*>?
        var model: Model? = null
        if (results != null) {
            for (next in results) {
                // The first model whose id matches input is used. Input must be a Long or
                // null.
                if (AccountComparator.sameId(input as Long?, (next as Model).id)) {
                    model = next
                    break
                }
            }
        }

        // An unknown model, or one without price versions, yields an empty list rather
        // than null.
        if (model == null || model.priceVersions == null) return Collections.emptyList<Any?>()
        val arrayList = ArrayList<SaleSchema?>()
        val hashSet = HashSet<Any?>()
        for (priceVersion in model.priceVersions) {
            if (priceVersion.conditionId == id) {
                val prices = priceVersion.prices
                if (CollectionUtils.isNotEmpty(prices)) {
                    for (price in prices) {
                        // Schemas are deduplicated across all matching price versions, and
                        // the first price seen supplies the name and type. For example,
                        // schemas 5, 7, 5 give two entries, 5 then 7.
                        if (!hashSet.contains(price.schema)) {
                            hashSet.add(price.schema)
                            val saleSchema = SaleSchema()
                            saleSchema.id = price.schema
                            saleSchema.name = price.schemaName
                            saleSchema.type = price.schemaType
                            arrayList.add(saleSchema)
                        }
                    }
                }
            }
        }
        return arrayList
    }
}
