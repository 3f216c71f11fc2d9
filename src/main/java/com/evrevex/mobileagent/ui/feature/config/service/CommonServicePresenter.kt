/*
 * Builds the rows of a service configuration screen from the application held by
 * ApplicationRepository and the order info loaded on first attach. It sends them to ServiceView as
 * a ServiceViewState with items and a title. Repository changes rebuild the rows. A
 * ConfirmationAction receives its dialog result through BasePresenter.subscribe under
 * CONFIRMATION_ID, confirming on POSITIVE and cancelling otherwise. Rows are filled only for the
 * SMART_HOUSE service type; other types get just a title. onDestroy detaches every listener before
 * the base cleanup runs.
 */
package com.evrevex.mobileagent.ui.feature.config.service

import model.values.IdGenerator
import app.ui.DisplayFormats
import app.ui.holders.ItemHolder as ItemViewHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.dialog.ResultListener
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OptionHelper
import com.evrevex.mobileagent.io.model.Pay
import com.evrevex.mobileagent.io.model.Service
import com.evrevex.mobileagent.io.model.ServiceSmartHouse
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.TariffPlan
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.ViewUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.order2.ApplicationServicesInteractor
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.service.config.CommonServiceCompletionListener
import app.service.config.CommonServiceDataMapper
import serviceconfig.ServiceViewState as ServiceData
import serviceconfig.ServiceView
import moxy.InjectViewState
import app.repository.ApplicationRepository

@InjectViewState
class CommonServicePresenter @AssistedInject constructor(
    val applicationRepository: ApplicationRepository,
    @JvmField val serviceInteractor: ApplicationServicesInteractor,
    private val orderInfoInteractor: ServiceConnectRules,
    private val commonServiceDataMapper: CommonServiceDataMapper,
    val context: Context,
    @Assisted val serviceTypeInfo: ServiceTypeInfo
) : BasePresenter<ServiceView>() {

    /**
     * Read from the repository once at construction; every later rebuild uses this reference.
     */
    val application: NewApplication
    private val applicationListener = CommonServiceCompletionListener(this)
    /**
     * Any repository change rebuilds all rows from the current orderInfo.
     */
    private val serviceListener = ApplicationRepository.Action { updateViewState() }
    /**
     * CONFIRMATION_ID is also the subscribe code in init, so the dialog's result comes back to
     * this action; its dialog is shown through viewState.
     */
    val tariffOptions = ConfirmationAction().apply {
        id = CONFIRMATION_ID
        setDialogListener { viewState.showMessageDialog(it) }
    }
    private val confirmationAction get() = tariffOptions

    /**
     * Null until a load succeeds; while null, updateViewState sends an empty ServiceData.
     */
    var orderInfo: OrderInfoResponse? = null

    init {
        application = applicationRepository.application
        applicationRepository.addApplicationListener(applicationListener)
        applicationRepository.addListener(serviceListener)

        subscribe(CONFIRMATION_ID.toString(), object : ResultListener() {
            override fun onResult(key: ResultType, payload: Bundle?) {
            if (key === ResultListener.ResultType.POSITIVE) {
                confirmationAction.confirm()
            } else {
                confirmationAction.cancel()
            }
        }})
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading is shown here. A failed load hides it explicitly, and a successful one replaces
        // the view data through updateViewState.
        viewState.showLoading()
        applicationRepository.loadOrderInfo()
            .continueWith(
                { onOrderInfoLoaded(it) }, bolts.Task.UI_THREAD_EXECUTOR, null
            )
    }

    /** The order info kept and the rows shown (equipment2.PresenterTaskCallback's last case). */
    fun onOrderInfoLoaded(task: bolts.Task<OrderInfoResponse>): Any? {
                // When task.isFaulted() is true, loading is hidden and the order info is left unchanged.
                if (task.isFaulted()) {
                    viewState.hideLoading()
                    return null
                }
                orderInfo = task.getResult()
                updateViewState()
                val serviceType = serviceTypeInfo
                serviceType.serviceType
                serviceType.categoryId
                return null
    }

    override fun onDestroy() {
        // The dialog listener and both repository listeners refer back to this presenter, so they
        // are detached before BasePresenter.onDestroy runs its key removers and cancels the scope.
        confirmationAction.setDialogListener(null)
        applicationRepository.removeListener(serviceListener)
        applicationRepository.removeApplicationListener(applicationListener)
        super.onDestroy()
    }

    fun updateView() = updateViewState()

    /**
     * Rebuilds the whole list on each call. With no order info, an empty ServiceData goes out.
     * Otherwise the title is the name of the order info's service directory for categoryId, which
     * may be null. Rows come only from a SMART_HOUSE service stored in the application as
     * ServiceSmartHouse.
     */
    fun updateViewState() {
        val orderInfo = orderInfo
        val data: ServiceData
        if (orderInfo == null) {
            data = ServiceData()
        } else {
            val items = ArrayList<BaseItem>()
            val serviceDirectory: ServiceDirectory? = orderInfo.getServiceById(serviceTypeInfo.categoryId)
            if (serviceTypeInfo.serviceType == ServiceType.SMART_HOUSE) {
                val smartHouseItems = ArrayList<BaseItem>()
                val service: Service? = application.getServiceById(serviceTypeInfo.categoryId)
                // A missing service, or one of another class, adds no rows and leaves only the
                // title.
                val house = service as? ServiceSmartHouse
                if (house != null) {
                    val mapperContext = commonServiceDataMapper.context
                    // The first argument picks the ServiceAdapter row kind, here 2, a text row
                    // with an icon.
                    smartHouseItems.add(GenericValueItem(2, mapperContext.getString(2131820844)))

                    val tariffItems = ArrayList<BaseItem>()
                    val tariff: TariffPlan? = house.tariff
                    val tariffTitle = tariff?.title
                    val tariffHint = if (house.isWithoutChooseTariff) {
                        mapperContext.getString(2131821575)
                    } else {
                        mapperContext.getString(2131821573)
                    }
                    val tariffModel = ItemViewHolder.Model<Any>(
                        "Тарифный план",
                        tariffTitle, tariffHint, iconResId = 2131231035, isEnabled = true
                    )
                    // A type 1 row whose id 0 is what ServiceAdapter passes to onItemSelected when
                    // it is tapped.
                    val tariffItem: BaseItem = GenericValueItem(1, tariffModel, *intArrayOf(0))
                    if (house.isWithoutChooseTariff) {
                        // ServiceAdapter binds rows holding id 1000 as not clickable, so the
                        // tariff row ignores taps when no tariff choice is offered.
                        tariffItem.addIds(1000)
                    }
                    tariffItems.add(tariffItem)
                    smartHouseItems.addAll(tariffItems)

                    val optionItems = ArrayList<BaseItem>()
                    // Options show only when a tariff may be chosen and one is set. Four rows then
                    // follow the tariff: options (id 2), divider, summary, divider.
                    if (!house.isWithoutChooseTariff && house.tariff != null) {
                        val optionsTitle = mapperContext.getString(2131821427)
                        // The titles string from OptionHelper is parsed as HTML into styled text.
                        val optionTitles: Spanned = ViewUtils.fromHtml(OptionHelper.getTitles(house.selectedOptions))
                        val optionsModel = ItemViewHolder.Model<Any>(
                            optionsTitle, optionTitles, "Нет",
                            iconResId = 2131230955
                        )
                        optionItems.add(GenericValueItem(1, optionsModel, *intArrayOf(2)))
                        optionItems.add(GenericValueItem(3, null))
                        // The summary holds two labeled lines joined by a newline: the fee
                        // formatted as rubles per month and the cost formatted from kopecks.
                        val total: Pay = OptionHelper.getTotal(house.selectedOptions)
                        val builder = SpannableStringBuilder()
                        val fee = DisplayFormats.formatRublesPerMonthLong(total.fee)
                        val withFee = builder.append(
                            ViewUtils.labeledSpannable(mapperContext, mapperContext.getString(2131821156), fee, 2131100026)
                        ).append("\n")
                        val cost = DisplayFormats.formatKopecksLong(total.cost)
                        val summary = withFee.append(
                            ViewUtils.labeledSpannable(mapperContext, mapperContext.getString(2131821108), cost, 2131100026)
                        )
                        optionItems.add(GenericValueItem(5, summary))
                        optionItems.add(GenericValueItem(3, null))
                    }
                    smartHouseItems.addAll(optionItems)

                    val paidConfig: Boolean? = house.paidConfig
                    val configItems = ArrayList<BaseItem>()
                    // Same condition as the options block, so the paid-config row (id 3) appears
                    // exactly when the options do.
                    if (!house.isWithoutChooseTariff && house.tariff != null) {
                        val configTitle = mapperContext.getString(2131821195)
                        val configValue = DisplayFormats.getPaidText(mapperContext, paidConfig)
                        val configHint = mapperContext.getString(2131820987)
                        val configModel = ItemViewHolder.Model<Any>(
                            configTitle, configValue, configHint,
                            iconResId = 2131230955
                        )
                        configItems.add(GenericValueItem(1, configModel, *intArrayOf(3)))
                    }
                    smartHouseItems.addAll(configItems)
                }
                items.addAll(smartHouseItems)
            }
            val title = serviceDirectory?.name
            data = ServiceData()
            data.items = items
            data.title = title
        }
        viewState.setData(data)
    }

    @AssistedFactory
    interface CommonServicePresenterFactory {
        fun create(serviceType: ServiceTypeInfo): CommonServicePresenter
    }

    companion object {
        /**
         * Set once when the companion initializes, so every instance of this presenter shares the
         * same id and subscribe code.
         */
        @JvmField val CONFIRMATION_ID = IdGenerator.nextId()
    }
}
