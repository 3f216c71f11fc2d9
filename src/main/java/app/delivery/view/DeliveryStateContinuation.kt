/*
 * Routes a completed Bolts task to one of several presenter or repository callbacks, chosen by the
 * integer id given at construction. Each then call casts owner to the type its id expects and
 * hands it the task or the task's result. It returns that callback's value or Unit, which becomes
 * the result of the next task in the chain. An owner of the wrong type for its id fails with
 * ClassCastException.
 */
package app.delivery.view

import app.documents.contract.ApplicationRepository
import app.repository.OrderRepository
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.bean.ContractBean
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.OrgType
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo
import com.evrevex.mobileagent.io.model.getName
import com.evrevex.mobileagent.io.model.mvno.Application
import com.evrevex.mobileagent.io.model.toPartnerDeliveryMethodInfo
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.courier_service.CourierServicePresenter
import com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway.TakeAwayOrgsPresenter
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.courier.CourierServiceDeviceModel
import app.courier.CourierServiceModel
import app.ui.DisplayFormats
import app.ui.holders.ButtonHolder
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import app.ui.item.MessageItem
import java.text.SimpleDateFormat
import java.util.Locale
import mappers.ResultMapper
import org.javatuples.Pair
import app.routelist6.RouteListHouseRepository
import app.routelist7.RouteListManager
import bolts.Task
import bolts.Continuation
import time.TimeConversions

/** Task continuations of several presenters and repositories; [id] selects the step and [owner] is its receiver. */
class DeliveryStateContinuation(val id: Int, val owner: Any?) : Continuation<Any?, Any?> {

    /**
     * Unchecked casts narrow the raw task to the generic type each callback takes. Generic
     * arguments are erased, so a mismatch shows up only when the callback reads the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // Ids 0 through 9 have their own branches, and every other value, negative ones included,
        // falls to the take-away orgs branch.
        when (id) {
            0 -> {
                (owner as DeliveryDevicesPresenter).onDeviceCategoriesLoaded(task)
                // Callbacks that return nothing yield Unit, so the continuation still produces a
                // value.
                return Unit
            }
            1 -> {
                val mapper = ResultMapper(5)
                // Ignores the incoming task and starts a new load through the presenter's
                // interactor, returning whatever that load returns.
                return (owner as ApplicationsDeferredPresenter).interactor.load(mapper)
            }
            2 -> return (owner as RouteListHouseRepository).invalidateIfDone(task)
            3 -> {
                // A null result makes this cast fail.
                val result = task.result as Iterable<*>
                // Here owner is a predicate. The elements it accepts, nulls included, form a new
                // list in source order, and an empty input gives an empty list.
                return result.filter { (owner as (Any?) -> Boolean).invoke(it) }
            }
            // Passes only the result, a pair of an optional contract list and optional worker
            // info.
            4 -> return (owner as OrderRepository).toRawOrders(task.result as Pair<List<ContractBean>?, WorkerInfo?>)
            5 -> return (owner as ApplicationRepository).resolveApplication(task)
            6 -> return (owner as RouteListManager).saveLastSync(task as Task<Boolean>)
            7 -> {
                (owner as CourierServicePresenter).showMethods(task as Task<Pair<List<DeliveryMethod>, DeliveryDict>>)
                return Unit
            }
            8 -> return (owner as SubscriptionServicePresenter).findClient(task as Task<List<FixClientInfo>>)
            9 -> {
                val list = task.result as List<FixClientInfo>
                val clientSearchPresenter = owner as ClientSearchPresenter
                // Replaces the presenter's items with ones built from the found clients.
                clientSearchPresenter.items = clientSearchPresenter.buildItems(list)
                return Unit
            }
            else -> {
                (owner as TakeAwayOrgsPresenter).showOrgs(task as Task<List<TakeAwayOrg>>)
                return Unit
            }
        }
    }
}
