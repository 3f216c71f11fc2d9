package com.evrevex.mobileagent.ui.feature.delivery.courier_service

import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import courier.CourierServiceDataMapper
import app.courier.CourierServiceView
import app.delivery3.DeliveryInfoInteractor
import app.delivery3.DeliveryOrgsInteractor
import delivery.DeliveryOrgsMapper
import moxy.InjectViewState
import bolts.Task
import app.ui.ErrorMessageResolver

@InjectViewState
class CourierServicePresenter(
        private val deliveryOrgsInteractor: DeliveryOrgsInteractor,
        private val deliveryInfoInteractor: DeliveryInfoInteractor,
        private val courierServiceDataMapper: CourierServiceDataMapper,
        private val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CourierServiceView>() {

    private val application: DeliveryApplication = DeliveryApplication.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading stays until showError or showData runs on the UI executor.
        viewState.showLoading()

        // DeliveryOrgsMapper is chained with onSuccess, so it is applied to the loaded list before
        // zipping.
        val getListTask = deliveryOrgsInteractor.getOrgsList(true)
                .onSuccess(DeliveryOrgsMapper(true))
        val getDictsTask = deliveryInfoInteractor.deliveryDict

        TaskUtils.zip2(getListTask, getDictsTask)
                .continueWith({ task ->
                    if (task.isFaulted) {
                        viewState.showError(errorMessageFactory.create(task.error))
                    } else {
                        // The mapper receives both the zipped result and the application instance,
                        // so the shown data reflects the application's current state.
                        viewState.showData(courierServiceDataMapper.map(task.result, application))
                    }
                }, Task.UI_THREAD_EXECUTOR, null)
    }
}
