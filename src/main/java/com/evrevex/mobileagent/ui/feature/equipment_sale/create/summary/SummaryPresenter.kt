package com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary

import app.lorvolia.summary.SummaryItemFactory
import app.lorvolia.summary.SummaryView
import app.mappers.TaskResultHandler
import app.order3.EquipmentOrdersHolder
import app.repository.EquipmentOrderStore
import app.ui.ErrorMessageResolver
import app.validation.ValidatorGroup
import bolts.Task
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState

/**
 * Presenter for the summary step; it rebuilds its items through orderDataMapper on every order
 * change.
 */
@InjectViewState
class SummaryPresenter(
        orderRepository: EquipmentOrderStore,
        orderCreateInteractor: EquipmentOrdersHolder,
        orderDataMapper: SummaryItemFactory,
        errorMessageFactory: ErrorMessageResolver
) : BasePresenter<SummaryView>() {
    val disposables = ValidatorGroup()
    val orderRepository: EquipmentOrderStore
    val orderCreateInteractor: EquipmentOrdersHolder
    val orderDataMapper: SummaryItemFactory
    val errorMessageFactory: ErrorMessageResolver
    val listener: EquipmentOrderStore.EquipmentOrderListener = object : EquipmentOrderStore.EquipmentOrderListener {
        override fun onOrderChanged(order: EquipmentOrder) {
            viewState.showItems(orderDataMapper.buildSummary(order))
        }
    }

    init {
        this.orderRepository = orderRepository
        this.orderCreateInteractor = orderCreateInteractor
        this.orderDataMapper = orderDataMapper
        this.errorMessageFactory = errorMessageFactory
        // Paired with the remove in onDestroy so the store does not keep calling into a destroyed
        // presenter.
        orderRepository.listeners.add(listener)
    }

    override fun onDestroy() {
        orderRepository.listeners.remove(listener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // The first items come from this load; later ones come through the listener.
        orderRepository.getOrderAsync().continueWith(TaskResultHandler(4, this), Task.UI_THREAD_EXECUTOR, null)
    }
}
