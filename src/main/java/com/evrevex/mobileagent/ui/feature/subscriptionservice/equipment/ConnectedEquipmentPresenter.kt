/*
 * Loads the client's connected equipment for the list screen. An assisted factory supplies the
 * search params, and Dagger injects the rest. On first attach it shows progress, runs the search
 * with refresh true, and passes the result or failure to EquipmentListLoadContinuation on the UI
 * thread.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment

import bolts.Task
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import equipment.EquipmentListLoadContinuation
import equipment.ConnectedEquipmentView
import app.search2.EquipmentSearchUseCase
import moxy.InjectViewState
import app.navigation.MainNavigator

@InjectViewState
class ConnectedEquipmentPresenter @AssistedInject constructor(
        @Assisted val searchParams: ClientSearchParams,
        private val equipmentInteractor: EquipmentSearchUseCase,
        val errorMessageFactory: ErrorMessageResolver,
        val router: MainNavigator
) : BasePresenter<ConnectedEquipmentView>() {

    @AssistedFactory
    interface Factory {
        fun create(searchParams: ClientSearchParams): ConnectedEquipmentPresenter
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showProgress()
        equipmentInteractor.loadEquipment(searchParams, true)
                .continueWith(EquipmentListLoadContinuation<Any, Any>(this), Task.UI_THREAD_EXECUTOR)
    }

}
