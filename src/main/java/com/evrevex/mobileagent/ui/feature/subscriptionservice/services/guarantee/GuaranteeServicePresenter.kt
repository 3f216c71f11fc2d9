package com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee

import android.content.Context
import app.clientsearch.SearchResultContinuation
import app.guarantee.GuaranteeClientContinuation
import app.guarantee.GuaranteeSearchState
import app.guarantee.GuaranteeServiceView
import app.navigation.MainNavigator
import app.order2.SubscriptionDependencies
import app.repository.SubscriptionServiceStore
import app.routing.Router
import app.search2.ClientSearchInteractor
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.FieldState
import app.ui.holders.ItemHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import moxy.InjectViewState

/**
 * Builds the "Гарантия+" parameter list. Each row is revealed only after the one before it is
 * chosen: equipment, then tariff, then warranty date.
 */
@InjectViewState
class GuaranteeServicePresenter(
    private val guaranteeInteractor: SubscriptionDependencies,
    private val clientSearchInteractor: ClientSearchInteractor,
    private val subscriptionServiceRepository: SubscriptionServiceStore,
    private val context: Context,
    private val errorMessageFactory: ErrorMessageResolver,
    router: MainNavigator
) : BasePresenter<GuaranteeServiceView>() {
    var client: FixClientInfo? by Router(3, false)
    /**
     * Starts with nothing chosen, so only the equipment row is visible at first.
     */
    private val selection = GuaranteeSearchState(equipment = null, tariff = null, date = null)
    private val subscriptionData = subscriptionServiceRepository.data

    fun showParameters() {
        val items = mutableListOf<BaseItem>()

        GenericValueItem(type = 2, model = "Параметры услуги “Гарантия+”")
            .also { items.add(it) }

        val equipmentHolderModel = ItemHolder.ItemModel(
            context.getString(R.string.equipment),
            selection.equipment?.let { String.format("%s (%s)", it.typeName, it.serialNum) },
            true
        ).apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem(type = 1, model = equipmentHolderModel, ids = *intArrayOf(1))
            .also { items.add(it) }

        val tariffHolderModel = ItemHolder.ItemModel(
            context.getString(R.string.tariff),
            selection.tariff?.tariffName,
            isVisible = selection.equipment != null)
        .apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem(type = 1, model = tariffHolderModel, ids = *intArrayOf(2))
            .also { items.add(it) }

        val warrantyHolderModel = ItemHolder.ItemModel(
            context.getString(R.string.warranty_date),
            DateUtils.format(selection.date?.time, DateUtils.DATE_FORMAT),
            isVisible = selection.tariff != null)
        .apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem(type = 1, model = warrantyHolderModel, ids = *intArrayOf(3))
            .also{ items.add(it) }

        selection.tariff?.apply {
            // Cost wins over fee, and zero counts as absent. For example, cost = 0 and fee = 500
            // shows the fee line. If both are null or zero, no price line is added.
            val textSpannable = when {
                cost != null && cost != 0L -> {
                    ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.tariff_cost),
                        DisplayFormats.formatKopecksLong(cost),
                        R.color.blackish
                    )
                }
                fee != null && fee != 0L -> {
                    ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.tariff_fee),
                        DisplayFormats.formatRublesPerMonthLong(fee),
                        R.color.blackish
                    )
                }
                else -> { null }
            }
            textSpannable?.let {
                items.add(GenericValueItem(4, it))
            }
        }
        viewState.setData(items)
        // The action stays hidden until all three fields are set.
        viewState.setActionVisible(isSelectionComplete())
    }

    /**
     * Requires equipment, tariff and date to all be non-null. Any one missing keeps this false.
     */
    fun isSelectionComplete(): Boolean =
        selection.run { equipment != null && tariff != null && date != null }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setActionVisible(isSelectionComplete())

        val data = subscriptionServiceRepository.data
        // The loading state is shown before the search starts. GuaranteeClientContinuation
        // receives the result.
        viewState.showLoading()
        clientSearchInteractor
            .search(data.searchParams, true)
            .onSuccess(SearchResultContinuation(2, data))
            .continueWith(GuaranteeClientContinuation(this, 0), Task.UI_THREAD_EXECUTOR, null)
    }
}
