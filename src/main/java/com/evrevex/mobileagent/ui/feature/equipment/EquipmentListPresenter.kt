package com.evrevex.mobileagent.ui.feature.equipment

import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.ui.ResultMapper
import app.equipment.view.EquipmentListView
import app.equipment.view.PresenterActionCallback
import interactor.EquipmentInteractor
import moxy.InjectViewState
import app.productsearch.ResultHandler
import app.repository.ApplicationRepository

@InjectViewState
class EquipmentListPresenter(
        val applicationRepository: ApplicationRepository,
        val equipmentInteractor: EquipmentInteractor,
        val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentListView>() {

    val changeListener = PresenterActionCallback(this, 0)

    /**
     * Registered at construction and removed in onDestroy, so the listener stays attached for the
     * presenter's whole lifetime.
     */
    init {
        applicationRepository.addListener(changeListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadEquipment()
    }

    fun loadEquipment() {
        // The loading state is shown before the request starts.
        viewState.showLoading()
        Task.forResult(equipmentInteractor.repository.equipmentLoader)
                .onSuccess(ResultMapper(11))
                .continueWith(ResultHandler(2, this), Task.UI_THREAD_EXECUTOR, null)
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, pairing with the registration in init.
        applicationRepository.removeListener(changeListener)
        super.onDestroy()
    }
}
