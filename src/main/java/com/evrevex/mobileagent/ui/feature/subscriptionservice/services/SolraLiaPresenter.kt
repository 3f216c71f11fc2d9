package com.evrevex.mobileagent.ui.feature.subscriptionservice.services

import bolts.Task
import app.clientservice.PresenterResultCallback
import app.clientservice.ServiceOptionsFunction
import app.clientservice.ServicesView
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import app.search2.ClientSearchInteractor
import app.ui.ErrorMessageResolver

@InjectViewState
class SolraLiaPresenter(
    val params: ClientSearchParams?,
    private val clientSearchInteractor: ClientSearchInteractor,
    private val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<ServicesView>() {

    /**
     * The presenter needs the nullable search params at runtime besides its injected dependencies,
     * so it is built through this factory.
     */
    interface Factory {

        fun create(params: ClientSearchParams?): SolraLiaPresenter

    }

    /**
     * Runs once per presenter lifetime in Moxy; params may be null and is passed to search
     * unchanged.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        clientSearchInteractor
            .search(params, true)
            .onSuccess(ServiceOptionsFunction(0))
            .continueWith(
                PresenterResultCallback(this, 0),
                Task.UI_THREAD_EXECUTOR,
                null
            )
    }

}
