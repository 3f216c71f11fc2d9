package com.evrevex.mobileagent.ui.feature.statistics.main

import android.content.Context
import bolts.Task
import app.ui.ErrorMessageResolver
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.WorkerSessionRepository
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.statistics.PresenterResultCallback
import app.statistics.StatisticsMainView

@InjectViewState
class StatisticsMainPresenter(
	val userInteractor: WorkerSessionRepository,
	val router: MainNavigator,
	val errorMessageFactory: ErrorMessageResolver,
	val context: Context
) : BasePresenter<StatisticsMainView>() {

	/**
	 * Stays null until something assigns it, so any reader must handle the null case.
	 */
	var workerInfo: WorkerInfo? = null

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		// The loading state is shown before the worker data request starts.
		viewState.showLoading()
		userInteractor.getWorkerData().continueWith(PresenterResultCallback(this, 0), Task.UI_THREAD_EXECUTOR, null)
	}
}
