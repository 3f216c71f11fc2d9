/*
 * Loads the current worker's data when the view first attaches, then fills the statistics
 * dashboard. onFirstViewAttach shows loading and starts the repository call. The Bolts
 * continuation runs on the UI thread and hands the finished task to showWorker. showWorker either
 * stores the worker and pushes the list of rows to the view state, or hides loading and shows a
 * message built by the error resolver. workerInfo is the only state the presenter keeps, and it is
 * assigned only on success.
 */
package com.evrevex.mobileagent.ui.feature.statistics.main

import android.content.Context
import bolts.Task
import app.ui.ErrorMessageResolver
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.WorkerSessionRepository
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.statistics.StatisticsMainView

@InjectViewState
class StatisticsMainPresenter(
	val userInteractor: WorkerSessionRepository,
	val router: MainNavigator,
	val errorMessageFactory: ErrorMessageResolver,
	val context: Context
) : BasePresenter<StatisticsMainView>() {

	/**
	 * Stays null until showWorker handles a task that did not fault.
	 */
	var workerInfo: WorkerInfo? = null

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		viewState.showLoading()
		// The continuation runs on the UI thread because showWorker touches viewState. It is
		// passed no cancellation token, and it runs whatever the task's outcome.
		userInteractor.getWorkerData().continueWith({ showWorker(it) }, Task.UI_THREAD_EXECUTOR, null)
	}

	/** The dashboard's rows once the worker is known (supervisors get a note first), or the error. */
	fun showWorker(task: Task<*>): Any? {
        // Only isFaulted picks the branch, so a task that finished without an error goes down the
        // success path.
        val failed = task.isFaulted()
        run {
            if (!failed) {
                this.workerInfo = task.getResult() as WorkerInfo?
                val info = task.getResult() as WorkerInfo
                val items = ArrayList<GenericValueItem<Any>>()
                // For supervisors only, the alert row is added before the two action rows. It uses
                // type 5, while the action rows use type 1.
                if (info.saType == WorkerInfo.SaType.SUPERVISOR) {
                    items.add(
                        GenericValueItem(
                            5,
                            AlertItemHolder.AlertModel(
                                "\u0412 \u0441\u0442\u0430\u0442\u0438\u0441\u0442\u0438\u043a\u0435 \u0443\u0447\u0438\u0442\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u0437\u0430\u044f\u0432\u043a\u0438 \u0432\u0441\u0435\u0439 \u043a\u043e\u043c\u0430\u043d\u0434\u044b",
                                0, false
                            )
                        )
                    )
                }
                // The two action rows differ only in their string, their icon resource and the
                // third argument, 1 and 2.
                items.add(GenericValueItem(1, ActionItem(context.getString(2131821559), 2131230980), 1))
                items.add(GenericValueItem(1, ActionItem(context.getString(2131821558), 2131230818), 2))
                // On this path loading is not hidden explicitly; only the failure branch calls
                // hideLoading.
                viewState.setItems(items)
            } else {
                viewState.hideLoading()
                viewState.showMessage(errorMessageFactory.create(task.getError()))
            }
        }
        // Returns null as the continuation's result, which onFirstViewAttach ignores.
        return null
	}
}
