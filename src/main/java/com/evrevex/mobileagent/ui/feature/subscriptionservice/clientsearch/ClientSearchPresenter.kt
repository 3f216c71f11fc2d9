package com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch

import android.content.Context
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ClientSearchParamsModel
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import com.evrevex.mobileagent.presenter.BasePresenter
import i2.ErrorHandler
import com.evrevex.mobileagent.util.CollectionUtils
import k4.ContractRepository
import app.search2.ClientSearchInteractor
import moxy.InjectViewState
import n9.PickerType
import o5.PriceFormatter
import app.ui.ErrorMessageResolver
import f8.ResultConsumer
import pa.ClientSearchView
import pa.SearchCallback
import r6.SearchData
import r6.SearchFormModel
import v4.SubscriptionServiceRepository
import ya.ClientSearchRouter

@InjectViewState
class ClientSearchPresenter(
        params: ClientSearchParams,
        private val userInteractor: ContractRepository,
        private val clientSearchInteractor: ClientSearchInteractor,
        private val subscriptionServiceRepository: SubscriptionServiceRepository,
        private val errorMessageFactory: ErrorMessageResolver,
        private val context: Context,
        private val router: ClientSearchRouter
) : BasePresenter<ClientSearchView>() {

    interface Factory {
        fun create(params: ClientSearchParams): ClientSearchPresenter
    }

    /**
     * Starts as the default; every params change resets it back here so old result titles aren't
     * shown for new params.
     */
    private var searchData = SearchData.DEFAULT
    private val paramsModel: ClientSearchParamsModel
    private var items: List<Item> = emptyList()
    private var clients: List<FixClientInfo>? = null

    /**
     * Runs on any params change, clearing the previous search outcome and rebuilding the form.
     */
    private val paramsListener: (ClientSearchParams) -> Unit = {
        searchData = SearchData.DEFAULT
        refreshViewState()
    }

    private val subscriptionListener = object : SubscriptionServiceRepository.Listener {
        override fun onSubscriptionServiceChanged(data: SubscriptionServiceData) {
            refreshViewState()
        }
    }

    init {
        paramsModel = ClientSearchParamsModel(params)
        // Both listeners added here are removed in onDestroy; otherwise the model and repository
        // keep this presenter reachable.
        paramsModel.changes.add(paramsListener)

        subscriptionServiceRepository.listeners.add(subscriptionListener)
    }

    fun search(force: Boolean, saveParams: Boolean) {
        // A fresh instance, so the field writes below never touch SearchData.DEFAULT.
        searchData = SearchData()
        viewState.showProgress()
        clientSearchInteractor.search(paramsModel.params, force).addCallback({
            if (!it.isFailed) {
                clients = it.result
                if (CollectionUtils.isNotEmpty(it.result)) {
                    searchData.empty = true
                } else {
                    searchData.empty = false
                    // With method NONE, an empty result shows no "not found" title.
                    if (paramsModel.params.method != ClientSearchMethod.NONE) {
                        searchData.title = "Данных не найдено";
                        searchData.titleColor = R.color.color_error
                    }
                }
                viewState.showSearchData(searchData)
            } else {
                viewState.showErrorState()
                viewState.showError(errorMessageFactory.create(it.error))
            }
            // Progress is hidden on both success and failure.
            viewState.hideProgress()
            // Params are stored even when the search failed.
            if (saveParams) {
                subscriptionServiceRepository.update(SubscriptionServiceData(paramsModel.params))
            }
            null
        }, ErrorHandler.UI_THREAD_EXECUTOR)
    }

    fun onRegionChanged(region: Region) {
        paramsModel.setRegion(region)
        clientSearchInteractor.load(paramsModel.params).subscribe(ResultConsumer(this, 26))
    }

    fun buildMethodItems(list: List<ClientSearchMethod>) = list.map {
        // NONE gets the universal-client label; every other method is titled by PriceFormatter.
        Item(it.name, if (it == ClientSearchMethod.NONE) context.getString(R.string.client_search_method_none_universal_client) else PriceFormatter.getTitle(context, it))
    }

    override fun onDestroy() {
        subscriptionServiceRepository.removeListener(subscriptionListener)
        paramsModel.changes.remove(paramsListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialForm()
        clientSearchInteractor.load(paramsModel.params).addCallback(SearchCallback(this), ErrorHandler.UI_THREAD_EXECUTOR)
    }

    private fun refreshViewState() {
        viewState.showSearchData(searchData)

        // build form
        val params = paramsModel.params
        val address = params.address
        val serviceNumber = subscriptionServiceRepository.subscriptionService.serviceNumber
        var form = SearchFormModel().apply {
            method = params.method
            value = params.value

            address?.let {
                it.region?.let { regionName = it.name }
                it.city?.let { cityName = it.name }
                it.street?.let { streetName = it.name }
                it.house?.let { houseValue = it.value }
                it.flat?.let { flat = it }
            }

            // A null address counts as not filled; a non-empty value alone is enough.
            filled = (address?.isFilled ?: false) || !CollectionUtils.isEmpty(params.value)
            this.serviceNumber = serviceNumber
            // If both tags are present, the subscription-service hint wins; with neither, no hint.
            hint = if (params.hasTag(ClientSearchParams.Tag.FEATURE_SUBSCRIPTION_SERVICE)) {
                context.getString(R.string.hint_subscription_service_not_selected)
            } else if (params.hasTag(ClientSearchParams.Tag.FEATURE_EQUIPMENT_SALE)) {
                context.getString(R.string.hint_equipment_add_service_not_selected)
            } else {
                null
            }
        }

        // With no address at all, the fields keep their SearchFormModel defaults.
        address?.let {
            // Without a region, all four address fields are locked.
            if (it.region == null) {
                form.regionField.disabled = true
                form.cityField.disabled = true
                form.streetField.disabled = true
                form.houseField.disabled = true
            } else {
                form.regionField.disabled = false
                form.cityField.disabled = it.city == null
                form.streetField.disabled = it.street == null
                // House is unlocked by the street being chosen, not by a house being set.
                form.houseField.disabled = it.street == null
            }
        }

        viewState.showSearchForm(form)
    }

    fun showRegionPicker() {
        viewState.openPicker(paramsModel.params.address, PickerType.REGION, null)
    }
}
