package com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee

import android.content.Context
import app.clientsearch.SearchResultContinuation
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import app.guarantee.GuaranteeSearchState
import app.guarantee.GuaranteeServiceView
import app.navigation.MainNavigator
import app.order2.SubscriptionDependencies
import app.repository.SubscriptionServiceStore
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest
import kotlin.properties.Delegates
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
    val guaranteeInteractor: SubscriptionDependencies,
    private val clientSearchInteractor: ClientSearchInteractor,
    private val subscriptionServiceRepository: SubscriptionServiceStore,
    private val context: Context,
    val errorMessageFactory: ErrorMessageResolver,
    router: MainNavigator
) : BasePresenter<GuaranteeServiceView>() {
    var client: FixClientInfo by Delegates.notNull()
    /**
     * Starts with nothing chosen, so only the equipment row is visible at first.
     */
    val selection = GuaranteeSearchState()
    val subscriptionData = subscriptionServiceRepository.data

    fun showParameters() {
        val items = mutableListOf<GenericValueItem<Any>>()

        GenericValueItem<Any>(2, "Параметры услуги “Гарантия+”")
            .also { items.add(it) }

        val equipmentHolderModel = ItemHolder.Model<Any>(
            context.getString(R.string.equipment),
            selection.equipment?.let { String.format("%s (%s)", it.typeName, it.serialNum) },
            true
        ).apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem<Any>(1, equipmentHolderModel, 1)
            .also { items.add(it) }

        val tariffHolderModel = ItemHolder.Model<Any>(
            context.getString(R.string.tariff),
            selection.tariff?.tariffName,
            enabled = selection.equipment != null)
        .apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem<Any>(1, tariffHolderModel, 2)
            .also { items.add(it) }

        val warrantyHolderModel = ItemHolder.Model<Any>(
            context.getString(R.string.warranty_date),
            // The picker picks the day in DateUtils.TIME_ZONE (the fragment hands it that zone), so the
            // day is shown in that zone too; in the device's zone it could read a day earlier.
            selection.date?.let { DateUtils.formatDate(it.time, DateUtils.TIME_ZONE) },
            enabled = selection.tariff != null)
        .apply {
            resolveStatus(context, FieldState.SELECTED, false)
        }
        GenericValueItem<Any>(1, warrantyHolderModel, 3)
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
                items.add(GenericValueItem<Any>(4, it))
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
            .continueWith({ onClientLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The client found by the search: stored and the list rebuilt; on a fault the loading indicator is hidden and the error shown. */
    fun onClientLoaded(task: Task<FixClientInfo?>) {
        val faulted = task.isFaulted()
        val guaranteePresenter = this
        // On success the client info is stored and the list rebuilt. On a fault the
        // loading indicator is hidden and the error shown.
        if (!faulted) {
            val info = task.getResult() as FixClientInfo
            guaranteePresenter.client = info
            guaranteePresenter.showParameters()
        } else {
            guaranteePresenter.viewState.hideLoading()
            guaranteePresenter.viewState.showSnackbar(errorMessageFactory.create(task.error))
        }
    }

    /** Sends the chosen guarantee service to the server once equipment, tariff and date are set. */
    fun addGuarantee() {
        val presenter = this
        // Nothing happens, not even the progress indicator, until the selection is
        // complete.
        if (!presenter.isSelectionComplete()) {
            return
        }
        // Progress is shown before the loaded-value check. On the throw path below it is
        // never hidden.
        presenter.viewState.setProgressVisible(true)
        // The client info must already be loaded, or the delegate throws.
        val clientInfo = presenter.client
        // The search address must have a region, because its kladrId becomes the
        // request's first body field.
        val region = presenter.subscriptionData.searchParams.address.region!!
        val kladrId: String = region.kladrId
        val interactor = presenter.guaranteeInteractor
        val selection = presenter.selection
        val ci = clientInfo.clientInfo
        // These stay null when the client info, its contact list or the picked contact
        // is missing.
        val contact = ci?.contactInfo?.firstOrNull()
        // The fourth client field is always null here.
        val client = GuaranteeAddRequest.Client(ci?.name, ci?.surname, ci?.patronymic, null,
                contact?.contactCell, clientInfo.account, clientInfo.uuidForGetObjectSession)
        // The date is sent as epoch milliseconds. The product category is sent as a decimal
        // string, e.g. 5 becomes "5".
        val body = GuaranteeAddRequest.Body(kladrId, selection.tariff?.tariffId, selection.date?.time,
                selection.equipment?.serialNum, clientInfo.productCategory?.prodCat?.toString(),
                clientInfo.deviceNumber, client)
        // The add request runs first, then the outcome is recorded on its result.
        interactor.provider.load(GuaranteeAddRequest(body), null)
                .continueWithTask { interactor.saveOutcome(it, clientInfo, kladrId, selection) }
                .onSuccess({ interactor.notifyReset(it) }, Task.UI_THREAD_EXECUTOR, null)
                .continueWith({ onGuaranteeAdded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The server's order status in the message dialog, or the error in a snackbar. */
    fun onGuaranteeAdded(task: Task<GuaranteeAddRequest.Response>) {
        var message: String? = null
        // Progress is hidden before branching, so success and failure both clear it.
        viewState.setProgressVisible(false)
        if (!task.isFaulted()) {
            // Missing data or a missing status still shows the dialog, with a null message.
            message = task.result?.result?.orderStatus?.desc
            viewState.showMessageDialog(message ?: "")
        } else {
            viewState.showSnackbar(errorMessageFactory.create(task.error))
        }
    }
}
