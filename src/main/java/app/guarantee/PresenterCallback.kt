/*
 * A Bolts continuation that routes a finished task to one of several presenters by an integer
 * type. The types are: 0 for the guarantee client load, 1 for connection-address worker info, 2
 * for delivery devices' initial data, and 3 for delivery personal data. Any other value goes to
 * client search methods. The presenter given must match its type, or the cast fails with
 * ClassCastException. Every branch returns null, so a continuation chained after this one sees a
 * null result.
 */
package app.guarantee

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter
import com.google.android.gms.internal.measurement.Z6_2
import org.javatuples.Triplet

// Handles a finished task for the presenter selected by callbackType.
class PresenterCallback(private val presenter: BasePresenter<*>, private val callbackType: Int) : Continuation<Any?, Any?> {
    /**
     * The casts on the task are unchecked generic casts, so a wrong result type fails only when
     * the receiving presenter reads the result.
     */
    override fun then(task: Task<Any?>): Any? = when(callbackType) {
        0 -> {
            (presenter as GuaranteeServicePresenter).onClientLoaded(task as Task<FixClientInfo?>)
            null
        }
        1 -> {
            // A failed load is passed on as an error, and the worker info may be null.
            if (task.isFaulted()) throw task.getError()
            val info = task.getResult() as WorkerInfo?
            val addressPresenter = presenter as ConnectionAddressPresenter
            // workerInfo must be assigned before buildState runs, because the new state is built
            // from the presenter's own fields.
            addressPresenter.workerInfo = info
            addressPresenter.updateState(ConnectionAddressPresenter.buildState(addressPresenter))
            null
        }
        2 -> {
            (presenter as DeliveryDevicesPresenter).onInitialDataLoaded(task as Task<Triplet<OrderInfoResponse, ConnectionAddress, WorkerInfo>>)
            null
        }
        3 -> {
            // On success the task's result is unused; the personal data is rebuilt from the
            // presenter itself. On failure, the factory's message and the original exception are
            // passed together to showError.
            val faulted = task.isFaulted()
            val personalDataPresenter = presenter as DeliveryPersonalDataPresenter
            if (!faulted) {
                personalDataPresenter.setPersonalData(personalDataPresenter.createPersonalData())
            } else {
                val viewState = personalDataPresenter.viewState
                val error: Exception = task.getError()
                val message = personalDataPresenter.errorMessageFactory.create(task.getError())
                viewState.showError(Z6_2(message, error))
            }
            null
        }
        else -> {
            (presenter as ClientSearchPresenter).onMethodsLoaded(task as Task<List<ClientSearchMethod>>)
            null
        }
    }
}
