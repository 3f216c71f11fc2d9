package com.evrevex.mobileagent.ui.feature.active_sellers

import N2.ErrorMessageResolver
import X2.RenmeRelView
import app.dispatch.CallbackAdapter
import app.dispatch.ResultHandler
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.ResourceProviderHolder
import app.order2.SearchController
import moxy.InjectViewState

@InjectViewState
class RenmeRelPresenter(
    private val renmeRelSearch: SearchController<ActiveSeller>,
    private val renmeRelInteractor: ResourceProviderHolder,
    private val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<RenmeRelView>() {

    var currentQuery: String = ""
        private set

    init {
        // Each query loads sellers through the interactor and returns either the page resources or
        // the error to the search controller. Results that arrive after destruction are dropped.
        renmeRelSearch.source = CallbackAdapter { query, callback ->
            renmeRelInteractor.loadSellers(query).continueWith(ResultHandler { page, exception ->
                if (destroyed) return@ResultHandler

                if (page != null) callback.returnResult(page.resources)
                if (exception != null) callback.returnError(exception)
            }, bolts.Task.UI_THREAD_EXECUTOR, null)

        }

        // Zero delay, so queries are not held back before loading.
        renmeRelSearch.debounceMillis = 0
    }

    /**
     * refresh only controls the loading indicator. The query is stored either way.
     */
    fun search(query: String, refresh: Boolean) {
        currentQuery = query

        if (refresh) viewState.showLoading()

        renmeRelSearch.searchWithDebounce(query).continueWith(ResultHandler { sellers, exception ->
            if (destroyed) return@ResultHandler

            if (sellers != null) viewState.showData(sellers)
            if (exception != null) {
                viewState.showDataError(exception)
            }
        }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // An empty query loads the unfiltered list on first attach.
        search("", true)
    }

}
