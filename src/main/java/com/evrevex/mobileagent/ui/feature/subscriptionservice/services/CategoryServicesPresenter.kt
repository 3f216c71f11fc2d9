/*
 * Loads the client's accounts for the given params once, when the first view attaches, narrows
 * them to one product category with ProdCatAccountsFunction, groups them by account and hands the
 * map to ServicesLoadCallback on the UI thread. Progress is shown before the chain starts.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services

import bolts.Task
import app.clientservice.CategoryServicesView
import app.clientservice.ServicesLoadCallback
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import app.search2.ClientSearchUseCase
import app.search2.ProdCatAccountsFunction
import app.ui.ErrorMessageResolver

@InjectViewState
class CategoryServicesPresenter(
    val params: ClientSearchParams?,
    val categoryId: Int,
    private val servicesInteractor: ClientSearchUseCase,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CategoryServicesView>() {

    interface Factory {

        fun create(params: ClientSearchParams?, categoryId: Int): CategoryServicesPresenter

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        val scope = ArrayList<Any>()
        val productChannel = ArrayList<Any>()
        // The same two lists go to the category step and to the grouping step; each onSuccess step
        // is skipped when an earlier task failed, so the failure reaches the callback.
        servicesInteractor.accountsSource.search(params, true)
            .onSuccessTask(
                ProdCatAccountsFunction(
                    categoryId,
                    scope,
                    productChannel,
                    servicesInteractor,
                    params,
                    true
                )
            )
            .onSuccess { ClientSearchUseCase.groupByAccount(it, scope, productChannel) }
            .continueWith(
                ServicesLoadCallback<java.util.LinkedHashMap<Any?, Any?>, Any>(this),
                Task.UI_THREAD_EXECUTOR,
                null
            )
    }

}
