package app.guarantee

import bolts.Continuation
import bolts.Task
import callback.DefaultRegionCallback
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.google.android.gms.internal.measurement.Z6_2
import app.order2.KladrLookupTask
import tuple.CreditControlsTuple
import org.javatuples.Triplet

// Handles a finished task for the presenter selected by callbackType.
class PresenterCallback(private val presenter: BasePresenter<*>, private val callbackType: Int) : Continuation<Any?, Any?> {
    /**
     * callbackType picks the presenter type that is cast to. A mismatched presenter throws
     * ClassCastException.
     */
    override fun then(task: Task<Any?>): Any? = when(callbackType) {
        0 -> {
            (presenter as GuaranteeServicePresenter).onClientLoaded(task as Task<FixClientInfo?>)
            null
        }
        1 -> {
            // This branch has no fault check, and the worker info may be null.
            val info = task.getResult() as WorkerInfo?
            val addressPresenter = presenter as ConnectionAddressPresenter
            addressPresenter.workerInfo = info
            addressPresenter.setState(addressPresenter.buildState())
            null
        }
        2 -> {
            (presenter as DeliveryDevicesPresenter).onInitialDataLoaded(task as Task<Triplet<OrderInfoResponse, ConnectionAddress, WorkerInfo>>)
            null
        }
        3 -> {
            val faulted = task.isFaulted()
            val personalDataPresenter = presenter as DeliveryPersonalDataPresenter
            if (!faulted) {
                personalDataPresenter.setState(personalDataPresenter.buildState())
            } else {
                val viewState = personalDataPresenter.viewState
                val error: Exception = task.getError()
                val message = personalDataPresenter.errorMessageProvider.getMessage(task.getError())
                viewState.showError(Z6_2(message, error))
            }
            null
        }
        else -> {
            val faulted = task.isFaulted()
            val searchPresenter = presenter as ClientSearchPresenter
            if (!faulted) {
                val result: Any = task.getResult()
                searchPresenter.clients = searchPresenter.mapClients(result as List<*>)
                searchPresenter.showClients()
                val paramsModel = searchPresenter.paramsModel
                // Searches again at once only when an address or a search value is already
                // present.
                if (paramsModel.params.address.isFilled || StringUtils.isNotEmpty(paramsModel.params.value)) {
                    searchPresenter.search(true, false)
                }
                // Fill in the worker's region when the default region is requested but not set
                if (paramsModel.params.hasTag(ClientSearchParams.Tag.REGION_DEFAULT)
                        && paramsModel.params.address.region == null) {
                    val repository = searchPresenter.repository
                    repository.loadWorkerInfo().onSuccessTask(KladrLookupTask(repository, 0))
                            .onSuccess(DefaultRegionCallback(searchPresenter, 1), Task.UI_THREAD_EXECUTOR, null)
                }
            } else {
                searchPresenter.viewState.hideLoading()
            }
            null
        }
    }
}
