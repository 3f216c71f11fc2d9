package app.equipment2

import app.equipment.EquipmentOrderData
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.io.model.AccountInfoModel
import com.evrevex.mobileagent.io.model.AccountPaymentMethod
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter
import com.evrevex.mobileagent.ui.feature.delivery.solralia.SolraLiaPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.concurrent.CancellationException

class PresenterTaskContinuation(val presenter: BasePresenter, val kind: Int) : bolts.Continuation<Any?, Any?> {
    override fun then(task: bolts.Task<Any?>): Any? {
        when (kind) {
            0 -> return (presenter as EquipmentOrderPresenter).onDeviceLoaded(task)
            1 -> {
                val currentCommonServicePresenter = presenter as CommonServicePresenter
                // This runs before the checks, so it also happens when the task ends through m()
                // or o().
                currentCommonServicePresenter.viewState.showProgress(null, false)
                // The outcomes from m() and o() are thrown rather than returned, so
                // updateViewState runs only when neither is true.
                if (task.isCancelled()) throw CancellationException()
                if (task.isFaulted()) throw task.getError()
                currentCommonServicePresenter.updateViewState()
            }
            2 -> {
                // The result must be a Ta.a_2 whose d is a list or null and whose c is an
                // OrderInfoResponse.
                val orders = (task.getResult() as Ta.a_2<*, *>).d as List<*>?
                val currentOfflineOrdersPresenter = presenter as OfflineOrdersPresenter
                val page = currentOfflineOrdersPresenter.page
                val info = (task.getResult() as Ta.a_2<*, *>).c as OrderInfoResponse
                OfflineOrdersPresenter.showOrders(currentOfflineOrdersPresenter, orders, page, info)
            }
            else -> {
                val currentSolraLiaPresenter = presenter as SolraLiaPresenter
                if (task.isFaulted()) {
                    currentSolraLiaPresenter.viewState.hideLoading()
                    currentSolraLiaPresenter.viewState.showError(
                            currentSolraLiaPresenter.errorMessageFactory.create(task.getError()))
                    return null
                }
                // This result has the opposite layout to kind 2: c holds the client list and d
                // holds the OrderInfoResponse.
                val clientInfoList: List<FixClientInfo> = (task.getResult() as Ta.a_2<*, *>).c as List<FixClientInfo>
                val info: OrderInfoResponse = (task.getResult() as Ta.a_2<*, *>).d as OrderInfoResponse

                // Entries without a product category are dropped. They never appear as services or
                // as group leaders.
                val list: MutableList<FixClientInfo> = clientInfoList.filterTo(mutableListOf<FixClientInfo>(), { it.productCategory != null })

                // Entries are grouped by Account equality. groupBy keeps groups and their entries
                // in first-seen order. Every group is non-empty, so first() is safe. The
                // account-level fields come from each group's first entry.
                val models: List<AccountInfoModel> = list.groupBy { Account(it.accountId, it.groupingUuid, it.account) }.map {
                    AccountInfoModel().apply {
                        accountNumber = it.key.number
                        accountPaymentMethod = it.value.first().accountPaymentMethod
                        clientInfo = it.value.first()
                        convergent = it.value.first().isConvergent
                        services = it.value.map {
                            ServiceInfoModel().apply {
                                accountNumber = it.account
                                accountPaymentMethod = it.accountPaymentMethod
                                deviceNumber = it.deviceNumber
                                convergent = it.isConvergent
                                address = it.svcAddress
                                productName = it.productCategory?.name
                                productType = it.productCategory?.prodCat
                                serviceTypeInfo = ServiceTypeInfo.getById(it.productCategory?.prodCat, info)
                                clientInfo = it.clientInfo
                            }
                        }
                    }
                }

                val result: MutableList<GenericValueItem<*>> = ArrayList()

                models.forEach {
                    // Header text, e.g. account 123 with CREDIT gives "ЛС 123 (" + the credit
                    // string + ")". Any other payment method, including null, uses the unknown
                    // string.
                    val title = String.format("ЛС %s (%s)",
                            it.accountNumber, when (it.accountPaymentMethod) {
                        AccountPaymentMethod.CREDIT -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_credit)
                        AccountPaymentMethod.ADVANCE -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_advance)
                        else -> currentSolraLiaPresenter.context.getString(R.string.account_payment_type_unknown)
                    })
                    // Item types used here: 1 for the account header, 2 for each service, 4 for
                    // client info. An account with two services and client info yields four items.
                    result.add(GenericValueItem(1, title))
                    if (CollectionUtils.isNotEmpty(it.services)) {
                        it.services?.forEach { result.add(GenericValueItem(2, it)) }
                    }
                    // Client info is added only when the nested clientInfo is non-null.
                    if (it.clientInfo?.clientInfo != null) result.add(GenericValueItem(4, it.clientInfo?.clientInfo
                    ))
                }

                currentSolraLiaPresenter.viewState.showItems(result)
            }
        }

        return null
    }
}
