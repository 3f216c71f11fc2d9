package app.ui

import app.registry.Registry
import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.ServiceTyped
import com.evrevex.mobileagent.io.model.device.Model
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.Collections

/**
 * Continuation whose behaviour depends on mode; id and input mean different things in each mode.
 */
class DeviceTaskFunction : Continuation<Any?, Any?> {

    val mode: Int
    val input: Any?
    val id: Int

    constructor(id: Int, mode: Int, input: Any?) {
        this.mode = mode
        this.input = input
        this.id = id
    }

    /**
     * Shortcut for mode 2, where input holds the keys to remove from the service with this id.
     */
    constructor(input: ArrayList<*>, id: Int) {
        this.mode = 2
        this.id = id
        this.input = input
    }

    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            0 -> {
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
            1 -> {
                return (input as Registry.State).items.put(id, task.result as Registry.Item?)
            }
            else -> return common.DeleteKeysContinuation(input as ArrayList<*>, id).then(task)
        }
    }
}
