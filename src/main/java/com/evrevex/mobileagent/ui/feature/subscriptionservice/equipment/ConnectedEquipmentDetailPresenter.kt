package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment

import android.content.Context
import bolts.Task
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import equipment.ConnectedEquipmentDetailContinuation
import equipment.ConnectedEquipmentDetailView
import interactor.EquipmentInteractor
import interactor.SerialNumberContinuation
import moxy.InjectViewState

/**
 * Shows the equipment for one group. searchParams and group come in through Factory at creation;
 * the rest comes from the graph.
 */
@InjectViewState
class ConnectedEquipmentDetailPresenter @AssistedInject constructor(
    @Assisted private val searchParams: ClientSearchParams,
    @Assisted private val group: String,
    private val equipmentInteractor: EquipmentInteractor,
    private val errorMessageFactory: ErrorMessageResolver,
    private val context: Context
) : BasePresenter<ConnectedEquipmentDetailView>() {

    @AssistedFactory
    interface Factory {
        fun create(searchParams: ClientSearchParams, group: String): ConnectedEquipmentDetailPresenter
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Loads with refresh=true and then runs SerialNumberContinuation with group. The last step
        // runs on the UI thread so it can update the view.
        viewState.showProgress()
        equipmentInteractor
                .loadEquipment(searchParams, true)
                .onSuccess(SerialNumberContinuation(group, 0))
                .continueWith(ConnectedEquipmentDetailContinuation(this), Task.UI_THREAD_EXECUTOR)
    }

}
