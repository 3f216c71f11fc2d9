package com.evrevex.mobileagent.ui.feature.credit_control

import com.evrevex.mobileagent.presenter.BasePresenter
import app.presenter.PresenterTaskContinuation
import control.CreditControlInteractor
import control.CreditControlParams
import app.credit.CreditControlView
import app.credit.StatusFormatter
import moxy.InjectViewState
import app.ui.ErrorMessageResolver

@InjectViewState
class CreditControlPresenter(
    val params: CreditControlParams,
    val interactor: CreditControlInteractor,
    val creditControlDataMapper: StatusFormatter,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CreditControlView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Progress is shown before the load starts, so a result that arrives quickly is never
        // followed by a progress indicator drawn over it.
        viewState.showProgress()
        interactor.loadCreditControl(params).continueWith(PresenterTaskContinuation(27, this), bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Only params and interactor vary per screen; the factory supplies every other constructor
     * argument.
     */
    interface Factory {
        fun create(params: CreditControlParams, interactor: CreditControlInteractor): CreditControlPresenter
    }
}
