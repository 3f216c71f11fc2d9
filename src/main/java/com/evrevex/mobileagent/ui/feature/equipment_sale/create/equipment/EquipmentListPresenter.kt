/*
 * Shows the devices of the equipment order as a list that ends in an add button, and lets the user
 * continue only when the list passes its check. The store listener is registered in the
 * constructor and rebuilds the list on each order change. The first view attach starts the async
 * load, and onOrderLoaded then shows either the devices or an error. onContinue asks the validator
 * group, whose one validator was built over deviceErrors.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment

import org.greenrobot.eventbus.EventBus
import app.equipment.create.EquipmentOrderValidator
import app.validation.ValidationException
import com.evrevex.mobileagent.io.model.Message
import model.values.IdHolder
import lorvolia.EquipmentListView
import app.repository.EquipmentOrderStore
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.validation.ListErrorValidator
import app.validation.ValidatorGroup
import bolts.Task
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState

@InjectViewState
class EquipmentListPresenter(
        private val orderRepository: EquipmentOrderStore,
        private val orderValidator: EquipmentOrderValidator,
        private val bus: EventBus,
        private val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentListView>() {

    /**
     * Holds a single ListErrorValidator, built in init from deviceErrors and a callback that shows
     * its message in a dialog.
     */
    private val adapterDelegates: ValidatorGroup

    private val orderListener = object : EquipmentOrderStore.EquipmentOrderListener {
        override fun onOrderChanged(order: EquipmentOrder?) {
            viewState.showData(buildItems(order!!.devices))
        }
    }

    init {
        val validatorGroup = ValidatorGroup()
        val errorValidator = ListErrorValidator(
                { deviceErrors() },
                { viewState.showMessageDialog(Message(it)) }
        )
        validatorGroup.add(errorValidator)
        this.adapterDelegates = validatorGroup

        orderRepository.listeners.add(orderListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The loading state stays on screen until the async order result is delivered on Task.UI_THREAD_EXECUTOR.
        viewState.showLoading()

        orderRepository.getOrderAsync()
                .continueWith({ onOrderLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The first load of the order: its devices, or the error. */
    fun onOrderLoaded(task: Task<EquipmentOrder>) {
        if (!task.isFaulted) {
            viewState.showData(buildItems(task.result.devices))
        } else {
            viewState.hideLoading()
            // The load error is turned into display text by the ErrorMessageResolver.
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
    }

    /** No device chosen is the list's one error. */
    fun deviceErrors(): List<ValidationException> =
            if (orderRepository.order.devices.isEmpty()) listOf(ValidationException("Оборудование не выбрано")) else emptyList()

    /** "Continue": the summary tab (IdHolder 1) once the list passes its check. */
    fun onContinue() {
        if (adapterDelegates.isValid()) bus.post(IdHolder(1))
    }

    override fun onDestroy() {
        // Removing the listener stops order changes from reaching this presenter once it is gone;
        // the store itself is not reset here.
        orderRepository.listeners.remove(orderListener)
        super.onDestroy()
    }

    companion object {

        // one item per device, followed by the add button
        fun buildItems(devices: List<DeviceEntity>): ArrayList<GenericValueItem<Any>> {
            // View type 0 marks a device and view type 1 marks the add button. Example: two
            // devices give three items, with the devices at positions 0 and 1 in their list order
            // and the action item at 2.
            val items = ArrayList<GenericValueItem<Any>>()
            items.addAll(devices.map { GenericValueItem<Any>(0, it) })
            items.add(GenericValueItem<Any>(1, ActionItem(
                    2131820585,
                    2131230890),
                    1
            ))
            return items
        }
    }
}
