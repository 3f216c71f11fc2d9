/*
 * Drives the subscriber tab of a new equipment sale. It keeps the shared EquipmentOrder in step
 * with a client chosen elsewhere and with the organisation region, and rebuilds the tab's rows
 * whenever the order changes. In init it registers listeners on the order store and the
 * subscription store, and onDestroy removes them, so every store change reaches this presenter
 * until it is destroyed. On first attach it loads the order and the worker's data together, keeps
 * the worker's regions and shows the rows built by buildItems. A client arriving from the
 * subscription store sets continueOnAttach, so the next attachView moves on to the devices tab
 * through the event bus once the order passes validation.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber

import android.content.Context
import org.greenrobot.eventbus.EventBus
import app.equipment.create.EquipmentOrderValidator
import org.javatuples.Pair
import com.evrevex.mobileagent.io.model.Message
import app.navigation.MainNavigator
import app.order2.WorkerSessionRepository
import app.repository.EquipmentOrderStore
import app.repository.FixClientInfoTask
import app.repository.SubscriptionServiceStore
import app.subscriber.SubscriberSearchView as SubscriberView
import app.ui.ErrorMessageResolver
import app.ui.FieldState
import app.ui.holders.ItemHolder
import app.ui.item.GenericValueItem
import app.validation.ListErrorValidator
import app.validation.ValidatorGroup
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import model.values.IdHolder
import moxy.InjectViewState

@InjectViewState
class SubscriberPresenter(
        val orderRepository: EquipmentOrderStore,
        val orderValidator: EquipmentOrderValidator,
        val subscriptionServiceRepository: SubscriptionServiceStore,
        val userInteractor: WorkerSessionRepository,
        val bus: EventBus,
        val router: MainNavigator,
        val context: Context,
        val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<SubscriberView>() {

    /**
     * Filled only by onDataLoaded from the worker data. Until then it is empty, so regions.size !=
     * 1 holds whenever buildItems runs from the order listener before loading ends.
     */
    var organizationRegions: List<WorkerInfo.OrganizationRegion> = emptyList()

    /**
     * Holds the single ListErrorValidator added in init; onContinue asks it whether the current
     * order may move on.
     */
    val disposables = ValidatorGroup()

    /** A client was picked in the client search: the devices tab opens once this tab shows again. */
    var continueOnAttach = false

    /**
     * The order store calls this after every update, including those this presenter makes with
     * updateOrder, so each change redraws all the rows from the new order.
     */
    val listener = object : EquipmentOrderStore.EquipmentOrderListener {
        override fun onOrderChanged(order: EquipmentOrder?) {
            viewState.showData(buildItems(this@SubscriberPresenter, order!!) as List<GenericValueItem<Any>>)
        }
    }

    /**
     * Applies a client chosen in the subscription flow to the order. FixClientInfoTask is started
     * through Task.call and its result is not awaited here.
     */
    val subscriptionListener = object : SubscriptionServiceStore.SubscriptionListener {
        override fun onChanged(subscriptionData: SubscriptionServiceData?) {
            subscriptionData!!
            val client: FixClientInfo? = subscriptionData.client
            val param = subscriptionData.searchParams
            // True only when the search method is NONE; it is passed as FixClientInfoTask's third
            // argument.
            val fetch_client_if_null = param.method == ClientSearchMethod.NONE
            Task.call(FixClientInfoTask(orderRepository, client, fetch_client_if_null))
            // Set from the data alone, so a change without a client also clears a pending
            // continue.
            continueOnAttach = client != null
        }
    }

    init {
        // The first lambda reads the order at the moment the check runs, not at construction; the
        // second shows the errors it receives in a message dialog.
        disposables.add(ListErrorValidator({ orderValidator.getValidationErrors(orderRepository.order) }, { viewState.showMessageDialog(Message(it)) }))
        orderRepository.listeners.add(listener)
        subscriptionServiceRepository.subscriptionListeners.add(subscriptionListener)

        // Region choices come back under this key and go to onRegionSelected.
        val requestKey = buildRequestKey("ORG_REGION")
        subscribe(requestKey) { onRegionSelected(it) }
    }

    /**
     * Returns the class's full name followed by "ORG_REGION"; for a class named a.B it gives
     * "a.BORG_REGION".
     */
    fun buildRequestKey(key: String): String =
            SubscriberPresenter::class.java.name + "ORG_REGION"

    /**
     * Both listeners are removed before super.onDestroy so the stores stop calling into this
     * presenter.
     */
    override fun onDestroy() {
        orderRepository.listeners.remove(listener)
        subscriptionServiceRepository.subscriptionListeners.remove(subscriptionListener)
        super.onDestroy()
    }

    override fun attachView(view: SubscriberView) {
        super.attachView(view)
        if (continueOnAttach) {
            // Cleared before onContinue so that a later reattach does not post the tab change
            // again.
            continueOnAttach = false
            onContinue()
        }
    }

    /** The tab's next step: the devices tab (IdHolder 0) once the order passes, else its errors. */
    fun onContinue() {
        if (disposables.isValid()) bus.post(IdHolder(0))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading shows until onDataLoaded replaces it with rows or with an error.
        viewState.showLoading()
        // zip2 pairs the two results: value0 is the order and value1 the worker data. The
        // continuation runs on the UI thread because it touches viewState.
        TaskUtils.zip2(orderRepository.getOrderAsync(), userInteractor.getWorkerData()).continueWith({ onDataLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The order and the worker's organisation regions: the rows; a single region is chosen at once. */
    fun onDataLoaded(task: Task<Pair<EquipmentOrder, WorkerInfo>>) {
                val failed = task.isFaulted()
                val presenter = this
                if (!failed) {
                    // A null region list from the worker data becomes empty, so the size checks
                    // below still work.
                    presenter.organizationRegions = task.result.value1.organizationRegion ?: emptyList()
                    presenter.viewState.showData(
                        SubscriberPresenter.buildItems(
                            presenter,
                            task.result.value0
                        ) as List<GenericValueItem<Any>>
                    )
                    val orderRepository = presenter.orderRepository
                    // A region is picked only when the order has none and exactly one is offered.
                    // With regions [A] and no region set, the order gets A, and the order listener
                    // then redraws the rows; with two regions the user must choose.
                    if (orderRepository.order.organizationRegion == null && presenter.organizationRegions.size == 1) {
                        val firstRegion: WorkerInfo.OrganizationRegion = presenter.organizationRegions.first()
                        orderRepository.updateOrder(
                            orderRepository.order.copy(organizationRegion = firstRegion)
                        )
                    }
                } else {
                    // On failure, the loading state ends and an error message is shown.
                    presenter.viewState.showError()
                    // The error text comes from ErrorMessageResolver for the task's exception.
                    presenter.viewState.showMessage(presenter.errorMessageFactory.create(task.getError()))
                }
    }

    /** The region picked in the search screen (a result of another type is no region). */
    fun onRegionSelected(result: Any?) {
        orderRepository.updateOrder(orderRepository.order.copy(organizationRegion = result as? WorkerInfo.OrganizationRegion))
    }

    /** The subscriber tab's action: a sale without a client. */
    fun onUserClickCreateSubscriber() {
        // clientNone is set together with the cleared client so buildItems marks the subscriber
        // row as selected; onContinue then validates this new order.
        orderRepository.updateOrder(orderRepository.order.copy(client = null, clientNone = true))
        onContinue()
    }

    companion object {
        /**
         * Builds four rows in a fixed order: a header, the subscriber field with extra number 0, a
         * second header and the region field with extra number 1. Callers cast the returned list
         * to List<GenericValueItem<Any>>.
         */
        fun buildItems(presenter: SubscriberPresenter, order: EquipmentOrder): ArrayList<GenericValueItem<*>?> {
            val regions = presenter.organizationRegions
            val list = ArrayList<GenericValueItem<*>?>()
            list.add(GenericValueItem<String>(1, "\u0418\u043d\u0444\u043e\u0440\u0430\u043c\u0430\u0446\u0438\u044f \u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0435"))

            val fieldState = ItemHolder.Model<Any>("\u0410\u0431\u043e\u043d\u0435\u043d\u0442 \u0444\u0438\u043a\u0441. \u0443\u0441\u043b\u0443\u0433 \u0441\u0432\u044f\u0437\u0438")
            // The subscriber row gets the SELECTED status when the order has a client or is marked
            // as having none.
            fieldState.resolveStatus(presenter.context, FieldState.SELECTED, order.client != null || order.clientNone)
            list.add(GenericValueItem<Any>(0, fieldState, *intArrayOf(0)))

            list.add(GenericValueItem<String>(1, "\u0420\u0435\u0433\u0438\u043e\u043d \u043f\u043e\u0438\u0441\u043a\u0430 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u044f"))

            val field = ItemHolder.Model<Any>(
                    presenter.context.getString(R.string.name_organ_region_equipment),
                    order.organizationRegion?.name,
                    presenter.context.getString(R.string.selection_region_equipment),
                    order.organizationRegion == null || regions.size != 1
            )
            field.valueHintColorRes = R.color.red
            list.add(GenericValueItem<Any>(0, field, *intArrayOf(1)))

            return list
        }
    }
}
