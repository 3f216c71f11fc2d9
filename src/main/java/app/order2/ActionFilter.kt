/*
 * A Bolts continuation that does one of four jobs, picked by mode. Mode 0 runs the credit-control
 * step, and mode 1 confirms an order using the previous task's application. Mode 2 builds
 * guarantees from an order info and device pair, and any other mode sets one house card's
 * visibility status and caches the updated list. The three untyped fields mean different things in
 * each mode, so every caller must pass the values that branch casts them to.
 */
package app.order2

import app.data.CacheValueWriter
import app.routelist7.RouteListManager
import app.ui.AppProperties
import bolts.Task
import bolts.Continuation
import android.util.Pair
import com.evrevex.mobileagent.io.model.ConfirmResults
import com.evrevex.mobileagent.io.model.Guarantee
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.device.Device
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.CollectionUtils

internal class ActionFilter : Continuation<Any, Any> {

    /**
     * Selects the branch in then. The typed constructor sets it to 1, and the general constructor
     * takes it from the caller.
     */
    private val mode: Int
    private val interactor: Any?
    private val properties: Any?
    private val data: Any?

    constructor(interactor: OrderInteractor2, properties: AppProperties, data: ConfirmResults) {
        this.mode = 1
        this.interactor = interactor
        this.properties = properties
        this.data = data
    }

    /**
     * The arguments come in the order interactor, data, properties, mode, not in field order.
     */
    constructor(interactor: Any?, data: Any?, properties: Any?, mode: Int) {
        this.mode = mode
        this.interactor = interactor
        this.properties = properties
        this.data = data
    }

    override fun then(task: Task<Any>): Any? = when (this.mode) {
        // Ignores the incoming task and calls creditControlsStep on OrderInteractor2 itself, not
        // on the stored interactor.
        0 -> OrderInteractor2.creditControlsStep(data as NewApplication, this.properties as AppProperties)

        // Only the application comes from the previous task, and the properties and confirm
        // results are the stored ones.
        1 -> (interactor as OrderInteractor2).confirmOrder(task.result as NewApplication, this.properties as AppProperties, data as ConfirmResults)

        2 -> {
            // Incoming result must be a Pair of order info and device.
            val orderInfo = (task.result as Pair<OrderInfoResponse, Device>).first as OrderInfoResponse
            val device = (task.result as Pair<OrderInfoResponse, Device>).second as Device
            val guarantees = ArrayList<Guarantee?>()

            val priceVersions = device.priceVersions
            // A Guarantee is added for each price whose schema matches the Int in data, within
            // each version whose conditionId equals the Long in interactor. So a version with two
            // matching prices adds two guarantees.
            if (CollectionUtils.isNotEmpty(priceVersions)) {
                for (priceVersion in priceVersions!!) {
                    // In this mode interactor holds a condition id, and when it is null no version
                    // matches.
                    val longs = (interactor as Long?)
                    if (longs != null &&
                        longs == priceVersion!!.conditionId
                    ) {
                        val prices = priceVersion.prices
                        if (CollectionUtils.isNotEmpty(prices)) {
                            for (price in prices!!) {
                                if (AccountComparator.areEqual(price!!.schema, data as Int?)) {
                                    val name = priceVersion.name
                                    // The version's validity code is turned into a period through
                                    // the order info.
                                    val validityPeriod = orderInfo.getValidityPeriodByCode(priceVersion.validityPeriod)
                                    val versionId = priceVersion.versionId
                                    // Here properties holds a Long, and the first argument is
                                    // always null.
                                    guarantees.add(
                                        Guarantee(
                                            null,
                                            name,
                                            validityPeriod,
                                            this.properties as Long?,
                                            price,
                                            versionId,
                                            longs
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }

            // The list is empty when the device has no price versions or nothing matches.
            guarantees
        }

        else -> {
            // In this mode interactor holds the new visibility status id, properties the house id,
            // and data a RouteListManager.
            val houseCards = (task.result as GetHouseCardRequest.Response).result
            // A mutable copy, so that one entry can be replaced, and a null result throws here.
            val resultList = houseCards!!.toMutableList()
            var selectedIndex = -1
            for (i in resultList.indices) {
                // Only the first card with that house id is changed.
                if (resultList[i]!!.houseId == this.properties as String?) {
                    selectedIndex = i
                    break
                }
            }

            // With no match the list is written to the cache unchanged.
            if (selectedIndex != -1) {
                resultList[selectedIndex] = resultList[selectedIndex]!!.copy(
                    visibilityStatusId = interactor as Int?
                )
            }

            val routeListManager = data as RouteListManager
            val provider = routeListManager.provider
            // A request with both arguments null is paired with a new response that holds the
            // updated list.
            val request = GetHouseCardRequest(null, null)
            val response = GetHouseCardRequest.Response()
            response.result = resultList.toList()
            val ramDataSource = provider.ramDataSource
            // Store the updated list in the cache, then continue with the cached response
            Task.call(CacheValueWriter(ramDataSource, request, response), Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(CachedResponseTask(provider, request, response, 5))
        }
    }
}
