/*
 * Routes a finished Bolts task to one of two presenters, picked by kind. Kind 0 passes the task to
 * StatisticsMainPresenter.showWorker. Any other kind reads the result as a Region, stores it on
 * ClientSearchPresenter's params model and starts a search that continues through
 * DeliveryStateContinuation. The presenter must match the kind, or the cast throws
 * ClassCastException.
 */
package app.statistics

import app.delivery.view.DeliveryStateContinuation
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter

// Task continuation shared by two presenters; kind selects which one is handled.
class PresenterResultCallback(
    private val presenter: BasePresenter<*>,
    private val kind: Int
) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            TASK_KIND_WORKER_INFO -> (presenter as StatisticsMainPresenter).showWorker(task)
            else -> {
                (task.getResult() as Region?)?.let { region ->
                    (presenter as ClientSearchPresenter).run {
                        // The region is stored before params are read, so the search request
                        // carries it.
                        paramsModel.region = region
                        val params = paramsModel.params
                        clientSearchInteractor.search(params)
                            .onSuccess(DeliveryStateContinuation(9, this))
                    }
                }
            }
        }
        // Nothing downstream uses the continuation's result.
        return null
    }

    companion object {
        const val TASK_KIND_WORKER_INFO = 0
    }
}
