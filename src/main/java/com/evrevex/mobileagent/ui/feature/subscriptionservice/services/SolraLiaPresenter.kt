/*
 * Finds the clients for the given params when the first view attaches, keeps only those servicesOf
 * accepts, and turns each into a service row for the view. Filtering runs as an onSuccess step, so
 * a failed search skips it and arrives at showClients. showClients runs on the UI thread and
 * either shows the rows, or hides loading and shows a resolved error message.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services

import bolts.Task
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.Technology
import app.clientservice.ServicesView
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import app.search2.ClientSearchInteractor
import app.ui.ErrorMessageResolver

@InjectViewState
class SolraLiaPresenter(
    val params: ClientSearchParams?,
    private val clientSearchInteractor: ClientSearchInteractor,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<ServicesView>() {

    interface Factory {

        fun create(params: ClientSearchParams?): SolraLiaPresenter

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        clientSearchInteractor
            .search(params, true)
            .onSuccess { servicesOf(it) }
            .continueWith(
                { showClients(it) },
                Task.UI_THREAD_EXECUTOR,
                null
            )
    }

    /** The client's services as rows, or the error. */
    fun showClients(task: Task<List<FixClientInfo>>) {
        val faulted = task.isFaulted()
        val servicesPresenter = this
        if (!faulted) {
            val viewState = servicesPresenter.viewState
            val infos = task.getResult() as List<FixClientInfo>
            val items = ArrayList<GenericValueItem<Any>>()
            items.addAll(infos.map {
                // Each row has type 1 and a ServiceInfoModel; for example, a client with account
                // A1 and a null techName gives a row with account A1 and no technology.
                GenericValueItem<Any>(1, ServiceInfoModel().apply {
                    accountNumber = it.account
                    productName = it.productCategory?.name
                    deviceNumber = it.deviceNumber
                    // A known technology name is wrapped with id -1.
                    technology = it.techName?.let { Technology(-1, it) }
                    fullName = it.clientInfo?.fullName
                })
            })
            viewState.showServices(items)
        } else {
            with (servicesPresenter) {
                // Only this branch hides loading before the message is shown.
                viewState.hideLoading()
                val errorView = viewState
                errorView.showError(errorMessageFactory.create(task.getError()))
            }
        }
    }

    companion object {
        /** The found clients that have a product category other than 20. */
        @JvmStatic
        fun servicesOf(task: Task<List<FixClientInfo>>): List<FixClientInfo> {
            val iterable: Iterable<FixClientInfo> = task.result
            val destination = ArrayList<FixClientInfo>()
            // keep clients with a product category other than 20
            for (fixClientInfo in iterable) {
                // A null productCategory drops the client, while a null prodCat keeps it: prodCat
                // 20 is dropped, 7 kept, null kept.
                if (fixClientInfo.productCategory != null) {
                    val prodCat = fixClientInfo.productCategory.prodCat
                    if (prodCat == null || prodCat != 20) {
                        destination.add(fixClientInfo)
                    }
                }
            }
            return destination
        }
    }
}
