/*
 * Loads ActiveSeller lists through a SearchController whose source calls
 * ResourceProviderHolder.loadSellers with the query, and shows them in RenmeRelView as rows paired
 * with a query. The first attached view starts an empty-query search with loading shown. Each
 * result is delivered on the UI thread to showSellers. On failure it shows the content plus a
 * message built by ErrorMessageResolver.
 */
package com.evrevex.mobileagent.ui.feature.active_sellers

import app.ui.ErrorMessageResolver
import renmerel.ui.RenmeRelView
import renmerel.ui.RenmeRelModel
import app.order2.SearchSource
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.ResourceProviderHolder
import app.order2.SearchController
import moxy.InjectViewState

@InjectViewState
class RenmeRelPresenter(
    private val renmeRelSearch: SearchController<ActiveSeller>,
    val renmeRelInteractor: ResourceProviderHolder,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<RenmeRelView>() {

    var currentQuery: String = ""
        private set

    init {
        // Each query loads the sellers whose names hold it; every loaded one matches.
        renmeRelSearch.source = object : SearchSource<ActiveSeller> {
            // A minimum length of 0 lets the empty query from onFirstViewAttach be searched.
            override fun minSearchLength() = 0
            override fun matches(item: ActiveSeller, search: String) = true
            override fun loadItems(search: String) = renmeRelInteractor.loadSellers(search)
        }

        renmeRelSearch.debounceMillis = 0
    }

    fun search(query: String, refresh: Boolean) {
        currentQuery = query

        if (refresh) viewState.showLoading()

        renmeRelSearch.searchWithDebounce(query).continueWith({ showSellers(it) }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun showSellers(task: bolts.Task<List<ActiveSeller>>) {
        if (task.isCancelled) {
            // A cancelled task leaves the view untouched.
            return
        }
        if (task.isFaulted) {
            viewState.showContent()
            viewState.showMessage(errorMessageFactory.create(task.error))
        } else {
            // Each seller becomes a type 1 row. currentQuery is read on delivery, so it is the
            // last query passed to search.
            val sellerItems = task.result.map { GenericValueItem<Any>(1, it) }
            viewState.showSellers(RenmeRelModel(sellerItems, currentQuery))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        search("", true)
    }

}
