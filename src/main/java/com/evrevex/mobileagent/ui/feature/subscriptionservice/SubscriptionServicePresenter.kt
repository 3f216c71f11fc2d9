/*
 * Builds the subscription-services screen by searching clients with the repository's search
 * params, picking the client that matches the selected subscription, asking whether the guarantee
 * service can be added to that client's product category, and rendering the result as a list on
 * the UI thread. The shared `model` starts from the repository and is swapped by its change
 * listener. Change and reset notifications both re-run load. Listeners are added in init and
 * removed in onDestroy, which also resets the repository.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice

import android.content.Context
import app.navigation.MainNavigator as Router
import app.order2.SubscriptionDependencies as GuaranteeInteractor
import app.repository.SubscriptionServiceStore as SubscriptionServiceRepository
import app.search2.ClientSearchInteractor
import app.ui.ErrorMessageResolver
import app.ui.FieldState
import app.ui.holders.ItemHolder
import app.ui.item.GenericValueItem
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest
import com.evrevex.mobileagent.presenter.BasePresenter
import javax.inject.Inject
import moxy.InjectViewState
import ui.subscription.SubscriptionServiceView

@InjectViewState
class SubscriptionServicePresenter @Inject constructor(
    private val clientSearchInteractor: ClientSearchInteractor,
    val guaranteeInteractor: GuaranteeInteractor,
    private val subscriptionServiceRepository: SubscriptionServiceRepository,
    val context: Context,
    val router: Router
) : BasePresenter<SubscriptionServiceView>() {

    /**
     * Read once at construction and replaced only by the change listener. Each chain step reads it
     * when it runs, so a change during a running load is seen by later steps.
     */
    var model: SubscriptionServiceData = subscriptionServiceRepository.data

    private val listener: SubscriptionServiceRepository.SubscriptionListener = object : SubscriptionServiceRepository.SubscriptionListener {
        // The params are swapped before load() runs, because load() reads `model` when it is
        // called.
        override fun onChanged(subscriptionService: SubscriptionServiceData?) {
            // `!!` throws if the repository reports a null subscription.
            model = subscriptionService!!
            load(true)
        }
    }
    private val listener2: SubscriptionServiceRepository.SubscriptionResetListener = object : SubscriptionServiceRepository.SubscriptionResetListener {
        override fun onReset() {
            // Keeps the current model and searches with refresh false, whereas a change and the
            // first attach pass true.
            load(false)
        }
    }

    init {
        // Registered from construction on, so repository events reach this presenter before any
        // view attaches.
        subscriptionServiceRepository.subscriptionListeners.add(listener)
        subscriptionServiceRepository.resetListeners.add(listener2)
    }

    /**
     * Bolts `onSuccess` and `onSuccessTask` skip a faulted or cancelled task and pass it on, while
     * `continueWith` always runs. So showServices handles both success and failure on the UI
     * thread.
     */
    fun load(refresh: Boolean) {
        viewState.showLoading()
        val params = model.searchParams
        clientSearchInteractor.search(params, refresh)
            .onSuccess { findClient(it) }
            .onSuccessTask { checkGuarantee(it) }
            .continueWith({ showServices(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /** The found client whose service number and product category are the selected subscription's, or null. */
    fun findClient(task: Task<List<FixClientInfo>>): FixClientInfo? {
        // Only reached on success, because the previous step is `onSuccess`.
        val result = task.result as Iterable<FixClientInfo>
        // A subscription with no service number matches nothing and yields null. With service
        // number "A", a client matches only if its deviceNumber is "A" and its productCategory is
        // equal. Among duplicates, the first in search order wins.
        return result.firstOrNull { info ->
            model.serviceNumber != null &&
                model.serviceNumber == info.deviceNumber &&
                model.productCategory == info.productCategory
        }
    }

    /** Pairs the client with whether the guarantee service may be added to its product category. */
    fun checkGuarantee(task: Task<FixClientInfo?>): Task<Pair<FixClientInfo?, Boolean>> {
        val fixClientInfo = task.result
        // May be null; the request is built with it anyway.
        val str = model.searchParams.address?.region?.id
        if (fixClientInfo == null) {
            // With no client, no availability request is made, and the pair is (null, false).
            return Task.forResult(Pair(fixClientInfo, false))
        }
        val prodCat = fixClientInfo.productCategory?.prodCat
        // If this load fails, the first `onSuccess` is skipped and `continueWith` sees a null
        // result, giving false. A failed availability check therefore shows as "not addable"
        // rather than as an error.
        return guaranteeInteractor.provider.load(CheckGuaranteeAvailableRequest(str), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { isGuaranteeAvailable(it.result, prodCat) }
            .continueWith { it.result == true }
            .onSuccess { Pair(fixClientInfo, it.result) }
    }


    /** The server status of the subscription, then the guarantee service's actions when it may be added. */
    fun showServices(task: Task<Pair<FixClientInfo?, Boolean>>) {
        // A faulted task has a null result, so mainInfo becomes null and isServiceConnected false.
        val mainInfo = task.result?.first
        val isServiceConnected = task.result?.second == true
        val items = ArrayList<GenericValueItem<Any>>()
        items.add(GenericValueItem(2, context.getString(R.string.subscription_ro)))
        val item = ItemHolder.Model<Any>(context.getString(R.string.server_status))
        // The status row is always added. It is resolved by whether a matching client was found.
        item.resolveStatus(context, FieldState.SELECTED, mainInfo != null)
        items.add(GenericValueItem(1, item, 1))
        // Without a client, only the header and status rows are shown. With a client but no
        // availability, one text row follows. With availability, a title and two action rows
        // follow.
        if (mainInfo != null) {
            items.add(GenericValueItem(3, null))
            if (!isServiceConnected) {
                items.add(GenericValueItem(4, "Для выбранного типа услуги недоступно управление услугой \u201cГарантия+\u201d"))
            } else {
                items.add(GenericValueItem(2, "Услуга \u201cГарантия плюс\u201d"))
                items.add(GenericValueItem(1, ItemHolder.Model<Any>("Подключить услугу \u201cГарантия Плюс\u201d"), 2))
                items.add(GenericValueItem(1, ItemHolder.Model<Any>("Подключенные услуги"), 3))
            }
        }
        viewState.showServices(items)
        // A failed search for the chosen subscription's client is told beside the status without it.
        if (task.isFaulted && model.serviceNumber != null) {
            viewState.showError(ErrorMessageResolver(context).create(task.error))
        }
    }

    override fun onDestroy() {
        subscriptionServiceRepository.resetListeners.remove(listener2)
        subscriptionServiceRepository.subscriptionListeners.remove(listener)
        // Listeners are removed before reset(), so any notification reset() sends does not reach
        // this presenter's load.
        subscriptionServiceRepository.reset()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first load asks the search with refresh true.
        load(true)
    }

    companion object {
        /** True only when the category is both shown and addable. */
        @JvmStatic
        fun isGuaranteeAvailable(response: CheckGuaranteeAvailableRequest.Response, prodCat: Int?): Boolean {
            // Example: if show holds 5 and add holds 5, category 5 gives true. If show lacks 5,
            // the result is false whatever add holds. A null response result gives false.
            return when (response.result?.show?.contains(prodCat) == true) {
                true -> response.result?.add?.contains(prodCat) == true
                false -> false
            }
        }
    }
}
