package com.evrevex.mobileagent.ui.feature.subscriptionservice

import android.content.Context
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.presenter.BasePresenter
import completion.ServicesCompletionContinuation
import app.delivery.view.DeliveryStateContinuation
import guarantee.GuaranteeInteractor
import app.search2.ClientSearchInteractor
import javax.inject.Inject
import loading.ServicesLoadingContinuation
import moxy.InjectViewState
import navigation.Router
import repository.SubscriptionServiceRepository
import ui.subscription.SubscriptionServiceView

@InjectViewState
class SubscriptionServicePresenter @Inject constructor(
    private val clientSearchInteractor: ClientSearchInteractor,
    private val guaranteeInteractor: GuaranteeInteractor,
    private val subscriptionServiceRepository: SubscriptionServiceRepository,
    private val context: Context,
    private val router: Router
) : BasePresenter<SubscriptionServiceView>() {

    /**
     * Starts from the repository's current data. DataListener replaces it later, so a reload
     * always searches with the latest params.
     */
    private var param: SubscriptionServiceData = subscriptionServiceRepository.data

    private val listener: SubscriptionServiceRepository.DataListener = object : SubscriptionServiceRepository.DataListener {
        // The params are swapped before load() runs, because load() reads `param` when it is
        // called.
        override fun onDataChanged(subscriptionService: SubscriptionServiceData) {
            param = subscriptionService
            load(true)
        }
    }
    private val listener2: SubscriptionServiceRepository.UpdateListener = object : SubscriptionServiceRepository.UpdateListener {
        // Reloads with the params already held, passing refresh=false, unlike a data change.
        override fun onUpdate() {
            load(false)
        }
    }

    /**
     * Registered at construction, so notifications can arrive before the first view attaches.
     * onDestroy() removes both.
     */
    init {
        subscriptionServiceRepository.dataListeners.add(listener)
        subscriptionServiceRepository.updateListeners.add(listener2)
    }

    fun load(refresh: Boolean) {
        // Progress is shown before the search starts, so the view is busy for the whole request.
        viewState.showProgress()
        val params = param.searchParams
        clientSearchInteractor.search(params, refresh)
            .onSuccess(DeliveryStateContinuation(8, this))
            .s(ServicesLoadingContinuation(9, this))
            .c(ServicesCompletionContinuation(5, this))
    }

    override fun onDestroy() {
        // Both listeners come off before clear(), so nothing clear() notifies can reach this
        // presenter and start a load.
        subscriptionServiceRepository.updateListeners.remove(listener2)
        subscriptionServiceRepository.dataListeners.remove(listener)
        subscriptionServiceRepository.clear()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first attach always loads with refresh=true.
        load(true)
    }

}
