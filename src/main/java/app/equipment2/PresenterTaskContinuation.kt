/*
 * A bolts continuation for four presenters, chosen by the kind passed at construction. Kind 0
 * returns the presenter's own value to the next task, and the other kinds return null. Kind 1
 * handles the outcome itself and rethrows cancellation and errors. A following continuation
 * therefore sees this step cancelled or failed, just as the load was.
 */
package app.equipment2

import app.equipment.EquipmentOrderData
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.io.model.AccountInfoModel
import com.evrevex.mobileagent.io.model.AccountPaymentMethod
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter
import com.evrevex.mobileagent.ui.feature.delivery.solralia.SolraLiaPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.concurrent.CancellationException

class PresenterTaskContinuation(val presenter: BasePresenter<*>, val kind: Int) : bolts.Continuation<Any?, Any?> {
    override fun then(task: bolts.Task<Any?>): Any? {
        when (kind) {
            0 -> return (presenter as EquipmentOrderPresenter).onDeviceLoaded(task)
            1 -> {
                val currentCommonServicePresenter = presenter as CommonServicePresenter
                // Loading is hidden before the outcome checks, so it is cleared after success,
                // failure and cancellation alike.
                currentCommonServicePresenter.viewState.hideLoading()
                if (task.isCancelled()) throw CancellationException()
                if (task.isFaulted()) throw task.getError()
                // This line is reached only when the task finished successfully.
                currentCommonServicePresenter.updateViewState()
            }
            // This cast is unchecked: the Pair's element types are trusted to match what the
            // presenter expects.
            2 -> (presenter as OfflineOrdersPresenter).onOrdersFound(task as bolts.Task<org.javatuples.Pair<OrderInfoResponse, List<com.evrevex.mobileagent.io.model.offline.OrderOffline>>>)
            else -> (presenter as SolraLiaPresenter).onServicesLoaded(task as bolts.Task<org.javatuples.Pair<List<FixClientInfo>, OrderInfoResponse>>)
        }

        return null
    }
}
