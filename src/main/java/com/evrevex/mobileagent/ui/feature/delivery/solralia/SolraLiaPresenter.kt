/*
 * Shows the services of the client found by the delivery search, grouped by personal account. On
 * first attach, the stored search parameters, or new default ones, are set on
 * ClientSearchInteractor. The client search and the order info load then run as two tasks, and
 * their zipped result reaches onServicesLoaded on the UI executor. That method keeps clients that
 * have a product category, groups them into AccountInfoModel objects with one ServiceInfoModel per
 * client, and flattens them into GenericValueItem rows: 1 for an account header, 2 for a service
 * and 4 for the client's data. A failure shows the error state instead.
 */
package com.evrevex.mobileagent.ui.feature.delivery.solralia

import android.content.Context
import cache.SerialStorage
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import solralia.SolraLiaView
import app.search2.ClientSearchInteractor
import app.order2.OrderInfoInteractor
import moxy.InjectViewState
import bolts.Task
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.io.model.AccountInfoModel
import com.evrevex.mobileagent.io.model.AccountPaymentMethod
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.CollectionUtils
import org.javatuples.Pair

@InjectViewState
class SolraLiaPresenter(
        private val cache: SerialStorage,
        private val clientSearchInteractor: ClientSearchInteractor,
        private val orderInfoInteractor: OrderInfoInteractor,
        private val errorMessageFactory: ErrorMessageResolver,
        private val context: Context
) : BasePresenter<SolraLiaView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()

        // The cast binds before the elvis, so a missing entry gives ClientSearchParams.create(); a
        // stored value of another type would fail the cast.
        val params = cache.read("delivery_client_search_params") as ClientSearchParams? ?: ClientSearchParams.create()
        // The params must be set before the search starts on the next lines.
        clientSearchInteractor.params = params

        val findClientTask = clientSearchInteractor.search(true)
        val loadInstallServicesTask = orderInfoInteractor.applicationRepository.loadOrderInfo()

        // A faulted combined task shows the resolved error message; otherwise its result goes to
        // the list's rows, always on the UI executor.
        TaskUtils.zip2(findClientTask, loadInstallServicesTask)
                .continueWith({ task -> onServicesLoaded(task) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The found client's services grouped by account: a header row per account, its services, and
     * the client's data; a failed load shows the error state and the server's reason.
     */
    fun onServicesLoaded(task: Task<Pair<List<FixClientInfo>, OrderInfoResponse>>): Any? {
        val currentSolraLiaPresenter = this
        if (task.isFaulted()) {
            currentSolraLiaPresenter.viewState.showError()
            currentSolraLiaPresenter.viewState.showErrorMessage(
                    currentSolraLiaPresenter.errorMessageFactory.create(task.getError()))
            // The continuation's result is not used, so null is returned on both paths.
            return null
        }
        // The pair holds the client list first and the OrderInfoResponse second.
        val clientInfoList: List<FixClientInfo> = task.getResult().value0
        val info: OrderInfoResponse = task.getResult().value1

        // Clients without a product category are dropped before grouping and add no rows at all.
        val list: MutableList<FixClientInfo> = clientInfoList.filterTo(mutableListOf<FixClientInfo>(), { it.productCategory != null })

        // groupBy keeps keys in the order they first appear and uses Account's equality, so
        // clients that agree in all three values share one account. Account-level fields are taken
        // from the group's first client, which exists because no group is empty.
        val models: List<AccountInfoModel> = list.groupBy { Account(it.accountId, it.groupingUuid, it.account) }.map {
            AccountInfoModel().apply {
                accountNumber = it.key.number
                accountPaymentMethod = it.value.first().accountPaymentMethod
                clientInfo = it.value.first()
                isConvergent = it.value.first().isConvergent
                services = it.value.map {
                    ServiceInfoModel().apply {
                        accountNumber = it.account
                        accountPaymentMethod = it.accountPaymentMethod
                        deviceNumber = it.deviceNumber
                        isConvergent = it.isConvergent
                        address = it.svcAddress
                        productName = it.productCategory?.name
                        productType = it.productCategory?.prodCat
                        // This is the only use of the loaded OrderInfoResponse: the service type
                        // is resolved from the category code against it.
                        serviceTypeInfo = ServiceTypeInfo.getById(it.productCategory?.prodCat, info)
                        clientInfo = it.clientInfo
                    }
                }
            }
        }

        val result: MutableList<GenericValueItem<*>> = ArrayList()

        models.forEach {
            // CREDIT and ADVANCE get their own string resources, and any other value, null
            // included, gets the unknown one. For example, account number 123 with ADVANCE gives a
            // header with 123 and the advance text in brackets.
            val title = String.format("ЛС %s (%s)",
                    it.accountNumber, when (it.accountPaymentMethod) {
                AccountPaymentMethod.CREDIT -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_credit)
                AccountPaymentMethod.ADVANCE -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_advance)
                else -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_unknown)
            })
            result.add(GenericValueItem(1, title))
            // Accounts with null or empty services get a header row only.
            if (CollectionUtils.isNotEmpty(it.services)) {
                it.services?.forEach { result.add(GenericValueItem(2, it)) }
            }
            // The client-data row is added only when the first client's nested clientInfo is set.
            if (it.clientInfo?.clientInfo != null) result.add(GenericValueItem(4, it.clientInfo?.clientInfo
            ))
        }

        currentSolraLiaPresenter.viewState.showData(result)
        return null
    }
}
