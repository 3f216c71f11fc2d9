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
    /**
     * Always returns null. TASK_KIND_WORKER_INFO casts presenter to StatisticsMainPresenter and
     * any other kind casts it to ClientSearchPresenter, so a mismatched pair throws
     * ClassCastException.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            TASK_KIND_WORKER_INFO -> {
                val failed = task.isFaulted()
                (presenter as StatisticsMainPresenter).run {
                    if (!failed) {
                        // Stored before the rows are built because the fragment's achievements
                        // click reads it. The non-null cast on the next line throws if the result
                        // is null.
                        this.workerInfo = task.getResult() as WorkerInfo?
                        val info = task.getResult() as WorkerInfo
                        val items = ArrayList<GenericValueItem<Any>>()
                        // Supervisors get an alert row (type 5) above the two action rows.
                        if (info.saType == WorkerInfo.SaType.SUPERVISOR) {
                            items.add(
                                GenericValueItem(
                                    5,
                                    AlertItemHolder.AlertModel(
                                        "\u0412 \u0441\u0442\u0430\u0442\u0438\u0441\u0442\u0438\u043a\u0435 \u0443\u0447\u0438\u0442\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u0437\u0430\u044f\u0432\u043a\u0438 \u0432\u0441\u0435\u0439 \u043a\u043e\u043c\u0430\u043d\u0434\u044b",
                                        0, false, 12
                                    )
                                )
                            )
                        }
                        // Ids 1 and 2 must equal the fragment's POSITION_COMMON and
                        // POSITION_ACHIEVEMENTS, because click handling switches on them.
                        items.add(GenericValueItem(1, ActionItem(context.getString(2131821559), 2131230980), 1))
                        items.add(GenericValueItem(1, ActionItem(context.getString(2131821558), 2131230818), 2))
                        viewState.setItems(items)
                    } else {
                        // Loading is hidden explicitly only here. On success, setItems makes the
                        // fragment show content or the empty state.
                        viewState.hideLoading()
                        viewState.showMessage(errorMessageFactory.create(task.getError()))
                    }
                }
            }
            else -> {
                (task.getResult() as Region?)?.let { region ->
                    (presenter as ClientSearchPresenter).run {
                        // Runs only for a non-null Region result; a null result starts no search.
                        paramsModel.region = region
                        val params = paramsModel.params
                        clientSearchInteractor.search(params)
                            .onSuccess(DeliveryStateContinuation(9, this))
                    }
                }
            }
        }
        return null
    }

    companion object {
        const val TASK_KIND_WORKER_INFO = 0
    }
}
