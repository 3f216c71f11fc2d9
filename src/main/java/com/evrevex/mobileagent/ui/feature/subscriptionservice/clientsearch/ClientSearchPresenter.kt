/*
 * Runs the client search screen: it loads the search methods for the current parameters, draws the
 * form, and runs the client search. onFirstViewAttach and onRegionChanged load methods through the
 * interactor, and onMethodsLoaded fills searchMethods, redraws the form, and may start a search or
 * a region lookup. search fills searchData, which holds the shared result state that
 * refreshViewState sends to the view together with a form built from paramsModel and the
 * subscription store. Listeners on parameter changes and store changes redraw the form; init
 * registers them and onDestroy removes them.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch

import android.content.Context
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ClientSearchParamsModel
import bolts.Task
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import app.order2.WorkerSessionRepository
import app.search2.ClientSearchInteractor
import moxy.InjectViewState
import app.order2.KladrLookupTask
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import search.SearchType
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.clientsearch.ClientSearchData
import app.clientsearch.ClientSearchViewModel
import app.clientsearch2.ClientSearchView
import app.navigation.MainNavigator
import app.repository.SubscriptionServiceStore

@InjectViewState
class ClientSearchPresenter(
        params: ClientSearchParams,
        val repository: WorkerSessionRepository,
        val interactor: ClientSearchInteractor,
        private val subscriptionServiceRepository: SubscriptionServiceStore,
        private val errorMessageFactory: ErrorMessageResolver,
        private val context: Context,
        val router: MainNavigator
) : BasePresenter<ClientSearchView>() {

    interface Factory {
        fun create(params: ClientSearchParams): ClientSearchPresenter
    }

    /**
     * Each search and each parameter change replaces this with a new ClientSearchData, so an old
     * enabled flag or label never carries over.
     */
    private var searchData = ClientSearchData.EMPTY
    val paramsModel: ClientSearchParamsModel
    var searchMethods: List<Item> = emptyList()
    /**
     * Holds the result of the last successful search, including an empty one. It is null until a
     * search succeeds.
     */
    private var clients: List<FixClientInfo>? = null

    /**
     * When the parameters change, the old result is dropped and the form is redrawn.
     */
    private val paramsListener: (ClientSearchParams) -> Unit = {
        searchData = ClientSearchData()
        refreshViewState()
    }

    private val subscriptionListener = object : SubscriptionServiceStore.SubscriptionListener {
        override fun onChanged(data: SubscriptionServiceData?) {
            refreshViewState()
        }
    }

    /**
     * Registering here must be matched by the removals in onDestroy, or the store and the model
     * keep calling this presenter.
     */
    init {
        paramsModel = ClientSearchParamsModel(params)
        paramsModel.changes.add(paramsListener)

        subscriptionServiceRepository.subscriptionListeners.add(subscriptionListener)
    }

    /**
     * force is passed to the interactor. saveParams writes the parameters to the store once the
     * task finishes, whether it succeeded or failed.
     */
    fun search(force: Boolean, saveParams: Boolean) {
        searchData = ClientSearchData()
        viewState.showProgress()
        // Running on the UI executor lets the view be called directly. The continuation returns
        // null because nothing reads its result.
        interactor.search(paramsModel.params, force).continueWith({
            if (!it.isFaulted) {
                clients = it.result
                if (CollectionUtils.isNotEmpty(it.result)) {
                    searchData.enabled = true
                } else {
                    searchData.enabled = false
                    // With method NONE, an empty result only disables the result. With any other
                    // method it also shows the not-found label.
                    if (paramsModel.params.method != ClientSearchMethod.NONE) {
                        searchData.label = "Данных не найдено";
                        searchData.count = R.color.color_error
                    }
                }
                viewState.showClient(searchData)
            } else {
                viewState.hideLoading()
                viewState.showError(errorMessageFactory.create(it.error))
            }
            viewState.hideProgress()
            if (saveParams) {
                subscriptionServiceRepository.setData(SubscriptionServiceData(paramsModel.params))
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Reloads the methods for the new region. onMethodsLoaded may then search again if the form is
     * filled.
     */
    fun onRegionChanged(region: Region) {
        paramsModel.setRegion(region)
        interactor.load(paramsModel.params).continueWith({ onMethodsLoaded(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /** The search methods of the chosen region loaded: the form is shown, and searched at once when already filled. */
    fun onMethodsLoaded(task: Task<List<ClientSearchMethod>>) {
            val faulted = task.isFaulted()
            val searchPresenter = this
            if (!faulted) {
                val result: Any = task.getResult()
                searchPresenter.searchMethods = searchPresenter.buildMethodItems(result as List<ClientSearchMethod>)
                searchPresenter.refreshViewState()
                val paramsModel = searchPresenter.paramsModel
                // The search is forced, and it does not save the parameters to the store, so
                // opening the screen leaves the stored subscription data unchanged.
                if (paramsModel.params.address.isFilled || StringUtils.isNotEmpty(paramsModel.params.value)) {
                    searchPresenter.search(true, false)
                }
                // Fill in the worker's region when the default region is requested but not set
                if (paramsModel.params.hasTag(ClientSearchParams.Tag.REGION_DEFAULT)
                        && paramsModel.params.address.region == null) {
                    val repository = searchPresenter.repository
                    // After the worker data loads, the lookup resolves a region and passes it to
                    // onRegionChanged, which reloads the methods. On that second pass the region
                    // is set, so the lookup does not run again.
                    repository.getWorkerData().onSuccessTask { KladrLookupTask(repository, 0).then(it) as Task<Region?> }
                            .onSuccess({ (it.result as Region?)?.let { region -> onRegionChanged(region) } }, Task.UI_THREAD_EXECUTOR, null)
                }
            } else {
                // Clears the loading state started in onFirstViewAttach, which refreshViewState
                // would otherwise end.
                searchPresenter.viewState.hideLoading()
                searchPresenter.viewState.showError(errorMessageFactory.create(task.error))
            }
    }

    /** The subscription chosen here goes to the subscription screen, which this search was opened from. */
    fun openSubscriptionService(data: SubscriptionServiceData) {
        subscriptionServiceRepository.setData(data)
        router.exit()
    }

    /**
     * Each item is keyed by the enum name. NONE gets the universal-client label, and every other
     * method gets its label from DisplayFormats.
     */
    fun buildMethodItems(list: List<ClientSearchMethod>) = list.map {
        Item(it.name, if (it == ClientSearchMethod.NONE) context.getString(R.string.client_search_method_none_universal_client) else DisplayFormats.getSearchMethodLabel(context, it))
    }

    override fun onDestroy() {
        subscriptionServiceRepository.subscriptionListeners.remove(subscriptionListener)
        paramsModel.changes.remove(paramsListener)
        super.onDestroy()
    }

    /**
     * The loading state shown here ends in refreshViewState once the methods load, or in the fault
     * branch of onMethodsLoaded.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        interactor.load(paramsModel.params).continueWith({ onMethodsLoaded(it) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun refreshViewState() {
        viewState.showClient(searchData)

        // build form
        val params = paramsModel.params
        val address = params.address
        val serviceNumber = subscriptionServiceRepository.data.serviceNumber
        var form = ClientSearchViewModel().apply {
            method = params.method
            value = params.value

            // Parts that are null leave the matching form fields at their defaults.
            address?.let {
                it.region?.let { region = it.name }
                it.city?.let { city = it.name }
                it.street?.let { street = it.name }
                it.house?.let { house = it.value }
                it.flat?.let { flat = it }
            }

            // For example, an address that is not filled with value "123" enables the search,
            // while an address that is not filled with an empty value disables it.
            searchEnabled = (address?.isFilled ?: false) || !StringUtils.isEmpty(params.value)
            deviceNumber = serviceNumber
            // If both tags are present, the subscription-service hint wins.
            title = if (params.hasTag(ClientSearchParams.Tag.FEATURE_SUBSCRIPTION_SERVICE)) {
                context.getString(R.string.hint_subscription_service_not_selected)
            } else if (params.hasTag(ClientSearchParams.Tag.FEATURE_EQUIPMENT_SALE)) {
                context.getString(R.string.hint_equipment_add_service_not_selected)
            } else {
                null
            }
        }

        // The fields unlock in order. With no region, all four are disabled. With a region and a
        // city but no street, the street field is enabled and the house field stays disabled. The
        // flat field is never changed here.
        address?.let {
            if (it.region == null) {
                form.regionField.disabled = true
                form.cityField.disabled = true
                form.streetField.disabled = true
                form.houseField.disabled = true
            } else {
                form.regionField.disabled = false
                form.cityField.disabled = false
                form.streetField.disabled = it.city == null
                form.houseField.disabled = it.street == null
            }
        }

        viewState.showViewModel(form)
        viewState.hideLoading()
    }

    fun showRegionPicker() {
        // Opens the address picker at the region level, starting from the current address.
        viewState.showAddress(paramsModel.params.address, SearchType.REGION)
    }
}
