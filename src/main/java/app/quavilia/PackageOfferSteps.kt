package app.quavilia

import android.util.Pair
import app.holder.ResultHolder
import app.order2.TariffPlansInteractor
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.PackageOffer
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.TaskUtils

/*
 * The package offers' search steps (QuaviLiaPresenter.searchOffers), moved out of the merged
 * switch classes that held them: ui.adapters.TaskContinuation's case 3 and productsearch
 * ResultHandler's last case.
 */

/**
 * The offers of the context's region and city, with the order info; the context goes into the
 * holder for the next step. This version's TariffContext holds the package key (region id), its
 * parameters (city id) and the services under regionId, cityId and streets.
 */
fun loadPackageOffers(interactor: TariffPlansInteractor, task: Task<*>, param: ResultHolder<Any?>): Task<Any?> {
                val policy = CachePolicy.CACHE_ELSE_NETWORK
                val context = task.result as TariffPlansInteractor.TariffContext
                param.value = context
                val offersRepository = interactor.provider
                val request = GetQuaviLiaRequest(context.regionId, context.cityId)
                val remoteDataSource = offersRepository
                // Both requests are started before zip combines their results. The success handler
                // also receives context.services.
                val combined = TaskUtils.zip(
                    remoteDataSource.load(request, policy),
                    remoteDataSource.load(OrderInfoRequest(), policy)
                )
                return combined.onSuccess { offersOfServices(context.streets as ArrayList<ServiceType>, it) }
}

/** The offers whose products are exactly the application's services (all of them for none but GSM). */
fun offersOfServices(services: ArrayList<ServiceType>, task: Task<*>): Any? {
                // This removes the first GSM entry from the caller's own list, so the list passed
                // in as target is changed too. A second GSM entry would stay in the list.
                with(services) {
                    remove(ServiceType.GSM)
                    // If the list held only GSM, or was empty, every offer in the response is
                    // returned unfiltered.
                    if (CollectionUtils.isEmpty(this)) {
                        return ((task.getResult() as Pair<*, *>).first as GetQuaviLiaRequest.Response).result
                    } else {
                        val orderInfo = (task.getResult() as Pair<*, *>).second as OrderInfoResponse?
                        val svcClassIds = HashSet<Int?>()
                        // The set collapses duplicate service types, so repeats and order in the
                        // list do not change which offers match.
                        for (curr in this) {
                            svcClassIds.add(ServiceTypeInfo.get(curr, orderInfo!!).svcClassId)
                        }
                        val result = ArrayList<PackageOffer>()
                        val response: GetQuaviLiaRequest.Response =
                            (task.getResult() as Pair<*, *>).first as GetQuaviLiaRequest.Response
                        for (curr in response.result as List<PackageOffer>) {
                            // Product 0 is dropped before comparing, and the sets must be exactly
                            // equal. For example, products [0, 10, 20] match only when svcClassIds
                            // is {10, 20}. An offer with an extra product, or one missing a
                            // product, is left out.
                            val type = HashSet(curr.products)
                            type.remove(0)
                            if (svcClassIds == type) {
                                result.add(curr)
                            }
                        }
                        return result
                    }
                }
}
