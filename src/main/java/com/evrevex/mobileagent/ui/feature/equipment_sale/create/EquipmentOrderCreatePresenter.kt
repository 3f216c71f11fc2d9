/*
 * Works out which of three order tabs are checked and which are disabled, and sends the result to
 * the view. The presenter registers a store listener in its constructor and loads the order once
 * the first view attaches. The load result and every later order change both go through
 * buildViewState into updateTabStates. On destroy it unregisters the listener and resets both
 * stores.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create

import app.model.Content
import app.equipment.create.EquipmentOrderCreateView
import app.equipment.create.EquipmentOrderValidator
import app.repository.EquipmentOrderStore
import app.repository.SubscriptionServiceStore
import app.validation.ValidationException
import bolts.Task
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState

@InjectViewState
class EquipmentOrderCreatePresenter(
    private val orderRepository: EquipmentOrderStore,
    private val orderValidator: EquipmentOrderValidator,
    private val subscriptionServiceRepository: SubscriptionServiceStore
) : BasePresenter<EquipmentOrderCreateView>() {

    private val orderListener = object : EquipmentOrderStore.EquipmentOrderListener {
        override fun onOrderChanged(order: EquipmentOrder?) {
            viewState.updateTabStates(buildViewState(order!!))
        }
    }

    init {
        orderRepository.listeners.add(orderListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The continuation runs on Bolts' UI thread executor, so updateTabStates is called on the
        // main thread; no cancellation token is passed.
        orderRepository.getOrderAsync().continueWith({ onOrderLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Keys 0, 1 and 2 are the client details, equipment list and sale parameters tabs. Example:
     * valid client details and no devices give tab 0 checked and enabled, tab 1 unchecked and
     * enabled, and tab 2 unchecked and disabled.
     */
    fun buildViewState(order: EquipmentOrder): Content<Map<Int, StateModel>> {
        val clientDetailsValidationErrors = orderValidator.getValidationErrors(order)
        val clientDetails = StateModel()
        clientDetails.checked = clientDetailsValidationErrors.isEmpty()
        clientDetails.disabled = false

        val equipmentListValidationErrors = ArrayList<ValidationException>()
        if (order.devices.isEmpty()) {
            equipmentListValidationErrors.add(ValidationException("Оборудование не выбрано"))
        }
        val equipmentList = StateModel()
        equipmentList.checked = equipmentListValidationErrors.isEmpty()
        equipmentList.disabled = !clientDetails.checked

        val saleParams = StateModel()
        saleParams.checked = clientDetails.checked && equipmentList.checked
        saleParams.disabled = !equipmentList.checked

        return Content(
            mapOf(
                0 to clientDetails,
                1 to equipmentList,
                2 to saleParams
            )
        )
    }

    /** The first load of the order: a faulted load leaves the view unchanged. */
    fun onOrderLoaded(task: Task<EquipmentOrder>) {
        if (task.isFaulted) return
        viewState.updateTabStates(buildViewState(task.result))
    }

    override fun onDestroy() {
        // The listener comes off before the stores are reset, so nothing the reset does to the
        // order reaches this presenter's view.
        orderRepository.listeners.remove(orderListener)
        orderRepository.reset()
        subscriptionServiceRepository.reset()
        super.onDestroy()
    }
}
