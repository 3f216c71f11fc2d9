/*
 * Loads the detail of one device for the detail screen. An assisted factory supplies the search
 * params and the serial number (`group`), and Dagger injects the rest. On first attach it loads
 * all of the client's equipment, picks the device whose serial number equals `group`, and hands
 * the device or the failure to EquipmentDetailLoadContinuation on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment

import android.content.Context
import bolts.Task
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import equipment.EquipmentDetailLoadContinuation
import equipment.ConnectedEquipmentDetailView
import app.search2.EquipmentSearchUseCase
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest
import moxy.InjectViewState

@InjectViewState
class ConnectedEquipmentDetailPresenter @AssistedInject constructor(
    @Assisted private val searchParams: ClientSearchParams,
    @Assisted private val group: String,
    private val equipmentInteractor: EquipmentSearchUseCase,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context
) : BasePresenter<ConnectedEquipmentDetailView>() {

    @AssistedFactory
    interface Factory {
        fun create(searchParams: ClientSearchParams, group: String): ConnectedEquipmentDetailPresenter
    }

    /** The device of the client's equipment whose serial number is this screen's group; the load fails when none is. */
    fun deviceOf(task: Task<Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>>>): SearchClientEquipmentRequest.Equipment =
        task.result.values.flatten().first { it.serialNum == group }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Progress is shown before the load starts. The search is asked with refresh true.
        viewState.showProgress()
        equipmentInteractor
                .loadEquipment(searchParams, true)
                .onSuccess(bolts.Continuation<Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>>, SearchClientEquipmentRequest.Equipment> { deviceOf(it) })
                .continueWith(EquipmentDetailLoadContinuation<Any, Any>(this), Task.UI_THREAD_EXECUTOR)
    }

}
