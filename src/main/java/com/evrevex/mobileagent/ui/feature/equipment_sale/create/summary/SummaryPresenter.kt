/*
 * Drives the summary tab of a new equipment sale: it shows rows built by SummaryItemFactory from
 * the shared order and sends the sale. A listener added in init and removed in onDestroy redraws
 * the rows after every order change. onFirstViewAttach loads the order once. showBill submits it
 * through the orders repository, and both results are handled on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary

import app.lorvolia.summary.SummaryItemFactory
import app.lorvolia.summary.SummaryView
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest
import com.evrevex.mobileagent.util.JsonStringUtils
import app.order3.EquipmentOrdersHolder
import app.repository.EquipmentOrderStore
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import app.validation.ValidatorGroup
import bolts.Task
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState

@InjectViewState
class SummaryPresenter(
        orderRepository: EquipmentOrderStore,
        orderCreateInteractor: EquipmentOrdersHolder,
        orderDataMapper: SummaryItemFactory,
        errorMessageFactory: ErrorMessageResolver
) : BasePresenter<SummaryView>() {
    /**
     * showBill checks this group before anything is sent.
     */
    val disposables = ValidatorGroup()
    val orderRepository: EquipmentOrderStore
    val orderCreateInteractor: EquipmentOrdersHolder
    val orderDataMapper: SummaryItemFactory
    val errorMessageFactory: ErrorMessageResolver
    /**
     * Every order change rebuilds the whole summary from the new order.
     */
    val listener: EquipmentOrderStore.EquipmentOrderListener = object : EquipmentOrderStore.EquipmentOrderListener {
        override fun onOrderChanged(order: EquipmentOrder?) {
            viewState.showItems(orderDataMapper.buildSummary(order!!) as List<GenericValueItem<Any>>)
        }
    }

    init {
        this.orderRepository = orderRepository
        this.orderCreateInteractor = orderCreateInteractor
        this.orderDataMapper = orderDataMapper
        this.errorMessageFactory = errorMessageFactory
        // Registered at construction, so changes made on other tabs reach this presenter even
        // before a view attaches.
        orderRepository.listeners.add(listener)
    }

    override fun onDestroy() {
        orderRepository.listeners.remove(listener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // The continuation runs on the UI thread because onOrderLoaded updates viewState.
        orderRepository.getOrderAsync().continueWith({ onOrderLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The first load of the order: its rows, or the error in a snackbar. */
    fun onOrderLoaded(task: Task<EquipmentOrder>) {
        if (!task.isFaulted) {
            viewState.showItems(orderDataMapper.buildSummary(task.result) as List<GenericValueItem<Any>>)
        } else {
            // showContent ends the loading state before the snackbar appears.
            viewState.showContent()
            viewState.showSnackbar(errorMessageFactory.create(task.error))
        }
    }

    /**
     * The summary's action: sends the sale (`sale.device`) when the checks pass; the server's
     * answer is shown in a dialog that closes the new sale.
     */
    fun showBill() {
        if (!disposables.isValid()) return
        // Progress is turned off first thing in onSaleResult, on both failure and success.
        viewState.showProgress(true)
        orderCreateInteractor.equipmentOrdersRepository.saleDevice(orderRepository.order)
            .continueWith({ onSaleResult(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * A faulted request shows a snackbar. Otherwise a non-empty errorMessage in the answer goes to
     * a plain message dialog, and anything else, including a null answer with a null message, goes
     * to the cancelable dialog.
     */
    fun onSaleResult(task: Task<SaleDeviceRequest.Data>) {
        viewState.showProgress(false)
        if (task.isFaulted) {
            viewState.showSnackbar(errorMessageFactory.create(task.error))
            return
        }
        val data = task.result
        if (!JsonStringUtils.isEmpty(data?.errorMessage)) {
            viewState.showMessageDialog(Message(data!!.errorMessage))
        } else {
            viewState.showCancelableDialog(Message(data?.message))
        }
    }
}
