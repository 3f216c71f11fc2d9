package com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails

import cache.CachePolicy
import app.di.orderdetails.AdapterContext
import app.di.orderdetails.EquipmentOrderDetailsView
import app.di.orderdetails.PresenterCallback
import app.order3.OrderInfoDependencies
import app.ui.ErrorMessageResolver
import bolts.Task
import com.evrevex.mobileagent.net.entity.GetCommonDictRequest
import com.evrevex.mobileagent.net.entity.device.GetSaleOperationRequest
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.ContinuationMapper
import com.evrevex.mobileagent.util.TaskUtils
import moxy.InjectViewState

/**
 * Presenter for the details of one sale operation, identified by orderId.
 */
@InjectViewState
class EquipmentOrderDetailsPresenter(
        orderId: String?,
        orderDetailsInteractor: OrderInfoDependencies,
        orderDetailsDataMapper: AdapterContext,
        errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentOrderDetailsView>() {
    val orderId: String?
    val interactor: OrderInfoDependencies
    val dataMapper: AdapterContext
    val errorMessageFactory: ErrorMessageResolver

    init {
        this.orderId = orderId
        this.interactor = orderDetailsInteractor
        this.dataMapper = orderDetailsDataMapper
        this.errorMessageFactory = errorMessageFactory
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        // The three loads run together: the sale operation always from the network, the common
        // dictionary from cache and otherwise from the network. orderId must be non-null and parse
        // as a Long, or this throws on first attach.
        val task = TaskUtils.zip3(
                interactor.cacheRequestProvider.load(GetSaleOperationRequest(orderId!!.toLong()), CachePolicy.NETWORK_ONLY),
                interactor.orderInfoInteractor.dataSource.loadAsync(),
                interactor.cacheRequestProvider.load(GetCommonDictRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        ).onSuccess(ContinuationMapper(12))
        task.continueWith(PresenterCallback(this, 0), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Lets the fragment pass in the orderId it reads from its arguments.
     */
    interface PresenterFactory {
        fun create(orderId: String?): EquipmentOrderDetailsPresenter
    }
}
