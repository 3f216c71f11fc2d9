/*
 * Shows the devices selected for the current application as a list of rows. Loading starts on the
 * first view attach and again whenever the application repository reports a change, through a
 * listener registered at construction and removed in onDestroy. Each load reads the repository's
 * application, takes its selected devices, and passes the task to showEquipment on the UI thread,
 * which draws the rows or an error.
 */
package com.evrevex.mobileagent.ui.feature.equipment

import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.equipment.view.EquipmentListView
import app.repository.ApplicationRepository.Action
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.io.model.NewApplication
import interactor.EquipmentInteractor
import moxy.InjectViewState
import app.repository.ApplicationRepository

@InjectViewState
class EquipmentListPresenter(
        val applicationRepository: ApplicationRepository,
        val equipmentInteractor: EquipmentInteractor,
        val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentListView>() {

    val changeListener = Action { loadEquipment() }

    init {
        // The listener is registered here, before any view attaches, and the same instance is
        // unregistered in onDestroy.
        applicationRepository.addListener(changeListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadEquipment()
    }

    fun loadEquipment() {
        viewState.showLoading()
        // The application is read at once on the calling thread; the task is already complete, so
        // onSuccess runs immediately and an exception thrown in devicesOf faults the task and
        // reaches the error branch.
        Task.forResult(equipmentInteractor.repository.application)
                .onSuccess { devicesOf(it) }
                .continueWith({ showEquipment(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The devices picked for the application. */
    fun devicesOf(task: Task<NewApplication>) = task.result.selectedDevices

    /** The devices, each a row, then the row that adds one; or the error. */
    fun showEquipment(task: Task<*>) {
        if (!task.isFaulted())
            with(this) {
                val devices = (task.getResult() as Collection<DeviceInfo.Holder>).mapTo(ArrayList()) { GenericValueItem<Any>(
                        0,
                        it
                ) }
                // For example, two devices give three rows: two rows of type 0, then this action
                // row last.
                devices.add(GenericValueItem(1, ActionItem(R.string.order_desired_devices, R.drawable.line_ic_add_circle_outline), 1))
                viewState.showDevices(devices)
            }
        else
            with(this) {
                // showContent clears the loading state set by loadEquipment before the message
                // appears.
                viewState.showContent()
                viewState.showMessage(errorMessageFactory.create(task.getError()))
            }
    }

    override fun onDestroy() {
        applicationRepository.removeListener(changeListener)
        super.onDestroy()
    }
}
