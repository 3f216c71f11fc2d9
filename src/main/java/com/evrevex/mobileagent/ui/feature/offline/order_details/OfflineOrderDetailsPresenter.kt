package com.evrevex.mobileagent.ui.feature.offline.order_details

import android.content.Context
import android.os.Bundle
import bolts.Task
import app.ui.ErrorMessageResolver
import app.di.orderdetails.PresenterCallback
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.concurrent.ThreadPools
import app.dao.DaoQueryCallable
import app.dialog.ResultListener
import helper.ParamJoiner
import app.order2.OrderInteractor2
import app.order2.ServiceConnectRules
import java.util.concurrent.ThreadPoolExecutor
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.offline.orderdetails.OfflineOrderDetailsView
import app.repository.ApplicationRepository
import app.repository.OfflineOrderRepository
import app.myapplications.MyApplicationsTask

/**
 * Moxy presenter for one offline order, identified by orderId.
 */
@InjectViewState
class OfflineOrderDetailsPresenter(
        val applicationRepository: ApplicationRepository,
        val offlineRepository: OfflineOrderRepository,
        val orderInfoInteractor: ServiceConnectRules,
        val applicationInteractor: OrderInteractor2,
        val errorMessageFactory: ErrorMessageResolver,
        val context: Context,
        val router: MainNavigator,
        val orderId: Long
) : BasePresenter<OfflineOrderDetailsView>() {

    /**
     * The delete dialog uses LOAD_KEY as its request key, so only its positive answer triggers the
     * call on orderId; any result on FINISH_KEY closes the screen.
     */
    init {
        subscribe(LOAD_KEY, object : ResultListener() {
            override fun onPositive(bundle: Bundle) {
                offlineRepository.isOrderOffline(orderId).onSuccess(MyApplicationsTask(8, this@OfflineOrderDetailsPresenter))
            }
        })
        subscribe(FINISH_KEY, object : ResultListener() {
            override fun onResult(key: ResultListener.ResultKey, bundle: Bundle) {
                viewState.finishScreen()
            }
        })
    }

    /**
     * Read with !! by the fragment's action handlers, so actions must not run before it is set.
     */
    var order: OrderOffline? = null

    /**
     * Moxy calls this once per presenter, so the data loads once and not on every view reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        val executor: ThreadPoolExecutor = ThreadPools.executor
        val orderTask = Task.call(DaoQueryCallable(1, orderId, offlineRepository), Task.BACKGROUND_EXECUTOR)
        // The order query and the order-info load are combined by zip2 and handed to one callback.
        TaskUtils.zip2(orderTask, orderInfoInteractor.source.load())
                .continueWith(PresenterCallback(this, 4), Task.UI_THREAD_EXECUTOR, null)
    }

    interface OrderDetailsPresenterFactory {
        fun create(orderId: Long): OfflineOrderDetailsPresenter
    }

    companion object {
        val LOAD_KEY: String = ParamJoiner.join("toString(...)")
        val FINISH_KEY: String = ParamJoiner.join("toString(...)")
    }
}
