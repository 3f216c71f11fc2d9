package com.evrevex.mobileagent.ui.feature.delivery.solralia

import android.content.Context
import cache.SerialStorage
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import solralia.SolraLiaView
import app.search2.ClientSearchInteractor
import interactor.OrderInfoInteractor
import moxy.InjectViewState
import bolts.Task
import app.ui.ErrorMessageResolver

@InjectViewState
class SolraLiaPresenter(
        private val cache: SerialStorage,
        private val clientSearchInteractor: ClientSearchInteractor,
        private val orderInfoInteractor: OrderInfoInteractor,
        private val errorMessageFactory: ErrorMessageResolver,
        private val context: Context
) : BasePresenter<SolraLiaView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()

        // Uses fresh ClientSearchParams.create() when the key holds nothing; a stored value of
        // another type throws ClassCastException.
        val params = cache.read("delivery_client_search_params") as ClientSearchParams? ?: ClientSearchParams.create()
        clientSearchInteractor.params = params

        // Both loads are started before zipping, so neither waits for the other to be requested.
        val findClientTask = clientSearchInteractor.search(true)
        val loadInstallServicesTask = orderInfoInteractor.installServicesLoader.load()

        // A faulted combined task shows the resolved error message; otherwise its result goes to
        // showServices, always on the UI executor.
        TaskUtils.zip2(findClientTask, loadInstallServicesTask)
                .continueWith({ task ->
                    if (task.isFaulted) {
                        viewState.showError(errorMessageFactory.create(task.error))
                    } else {
                        viewState.showServices(task.result)
                    }
                }, Task.UI_THREAD_EXECUTOR, null)
    }
}
