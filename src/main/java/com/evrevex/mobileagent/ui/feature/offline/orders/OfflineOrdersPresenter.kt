/*
 * Shows the offline orders stored on the device to a Moxy view as a list grouped by day.
 * loadOrders fetches the order info and the stored orders together and passes both, with the
 * refresh flag, to OrdersLoadCallback. showOrders turns a list of orders into items: an alert
 * banner, day titles and order models. onOrdersFound feeds it a search result. toOrderItem builds
 * one order's model with an address line and one chip per product. The presenter subscribes to
 * repository changes when it is created and unsubscribes in onDestroy, and the first view attach
 * starts the first load.
 */
package com.evrevex.mobileagent.ui.feature.offline.orders

import java.util.Collections as ListSorter
import app.navigation.MainNavigator
import app.offline.OrdersDataMapper
import app.offline.OrdersLoadCallback
import app.offline.OfflineOrdersView
import app.offline.ProductComparator
import app.offline.ServiceOrderComparator
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.repository.OfflineOrderRepository
import bolts.Task
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui.item.IconChipItem
import com.evrevex.mobileagent.io.model.AppDisplayStatus
import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.TaskUtils
import java.util.ArrayList
import java.util.Calendar
import moxy.InjectViewState

@InjectViewState
class OfflineOrdersPresenter(
    @JvmField val offlineRepository: OfflineOrderRepository,
    @JvmField val orderInfoInteractor: ServiceConnectRules,
    private val ordersDataMapper: OrdersDataMapper,
    val errorMessageFactory: ErrorMessageResolver,
    router: MainNavigator
) : BasePresenter<OfflineOrdersView>() {

    // Reloads the list whenever the stored orders change
    private val listener: OfflineOrderRepository.OfflineOrdersListener = object : OfflineOrderRepository.OfflineOrdersListener {
        override fun onOrdersChanged() {
            loadOrders(true)
        }
    }

    /**
     * Current search text. When a result is empty, the view shows the empty state only if this is
     * empty and orderCount is 0; otherwise it only shows content.
     */
    @JvmField var query = ""
    @JvmField var orderInfo: OrderInfoResponse? = null
    @JvmField var orders: MutableList<OrderOffline>? = null
    /**
     * Passed by onOrdersFound into showOrders, so a search with no matches but stored orders
     * elsewhere shows content, not the empty state.
     */
    var orderCount = 0

    /**
     * Registering here and removing in onDestroy keeps the repository from calling back into a
     * destroyed presenter.
     */
    init {
        offlineRepository.listeners.add(listener)
    }

    /**
     * refresh picks the refresh indicator over hiding progress. Order info and stored orders are
     * fetched together and handed to OrdersLoadCallback, which also shows a failure.
     */
    fun loadOrders(refresh: Boolean) {
        // Repository changes call this with true; the first load from onFirstViewAttach passes
        // false.
        if (refresh) {
            viewState.showRefreshing(true)
        } else {
            viewState.hideProgress()
        }

        // zip2 pairs the results of both tasks, and the callback, built with refresh and this
        // presenter, runs on the UI thread.
        TaskUtils.zip2(orderInfoInteractor.applicationRepository.loadOrderInfo(), offlineRepository.loadOrders()).continueWith(OrdersLoadCallback(refresh, this), Task.UI_THREAD_EXECUTOR, null)
    }

    fun showOrders(
        orders: MutableList<OrderOffline>?,
        orderCount: Int,
        orderInfo: OrderInfoResponse
    ) {
        // Example: query "ab" with no match gives showContent, while no query and orderCount 0
        // gives showEmpty. No items are built either way.
        if (CollectionUtils.isEmpty(orders)) {
            if (JsonStringUtils.isEmpty(query) && orderCount == 0) {
                viewState.showEmpty()
            } else {
                viewState.showContent()
            }
            return
        }

        // Order of items: one alert banner of kind 4, then for each day a kind 1 title with the
        // relative day and time of that day's first order, then each order as kind 2.
        viewState.showData(query, ArrayList<GenericValueItem<*>>().apply {
            add(GenericValueItem(4, AlertItemHolder.AlertModel("Требуется отправка в ЕИССД", 0)))
            if (!CollectionUtils.isEmpty(orders) && CollectionUtils.isNotEmpty(orders)) {
                // The two calendars are reused for every comparison and set from the current and
                // previous order's created time.
                val orderDate = Calendar.getInstance()
                val nowDate = Calendar.getInstance()
                var chatOffline = orders!![0]
                add(GenericValueItem(1, String.format("%s - %s", DateUtils.formatRelativeDay(chatOffline.created, System.currentTimeMillis()), DateUtils.formatTime(chatOffline.created, java.util.TimeZone.getDefault()))))
                add(GenericValueItem(2, chatOffline.toOrderItem(orderInfo)))
                // Each order is compared only with the one before it, so days group only if the
                // list comes ordered by time. Example: orders at Mon 10:00, Mon 12:00 and Tue
                // 09:00 give the alert, title Mon 10:00, order, order, title Tue 09:00, order.
                for (i in 1 until orders.size) {
                    val chatOffline2 = orders[i]
                    orderDate.timeInMillis = chatOffline2.created
                    nowDate.timeInMillis = chatOffline.created
                    // A date title is added only when the day changes
                    if (!DateUtils.isSameDay(orderDate, nowDate)) {
                        add(GenericValueItem(1, String.format("%s - %s", DateUtils.formatRelativeDay(chatOffline2.created, System.currentTimeMillis()), DateUtils.formatTime(chatOffline2.created, java.util.TimeZone.getDefault()))))
                    }
                    add(GenericValueItem(2, chatOffline2.toOrderItem(orderInfo)))
                    chatOffline = chatOffline2
                }
            }
        })
    }

    /**
     * The search's result (SearchRunnable): the stored orders that match the query, under the order
     * info; the count of all stored orders is kept, so a search without matches is no empty list.
     */
    fun onOrdersFound(task: Task<org.javatuples.Pair<OrderInfoResponse, List<OrderOffline>>>) {
        // The result is the order info and the matching orders, a list or null.
        val orders = task.result.value1 as List<*>?
        val info = task.result.value0 as OrderInfoResponse
        // Elements are cast one by one to OrderOffline. A null list stays null, and the stored
        // orderCount then decides between the empty state and content.
        showOrders(orders?.map { it as OrderOffline }?.toMutableList(), orderCount, info)
    }

    /**
     * The orderInfo is needed both to sort the products and to look up the type of each service.
     */
    fun OrderOffline.toOrderItem(orderInfo: OrderInfoResponse): OrderModel {
        val item = OrderModel()
        item.id = order.id
        val address = this.address
        val streetName = address.streetName
        val house = address.house
        val flat = address.flat
        // Empty parts are skipped. Street "Lenina", house "5" and flat "" give "Lenina 5". With no
        // street the result is " 5", with a leading space.
        val addressBuilder = StringBuilder()
        if (!JsonStringUtils.isEmpty(streetName)) {
            addressBuilder.append(streetName)
        }
        if (!JsonStringUtils.isEmpty(house)) {
            addressBuilder.append(" ").append(house)
        }
        if (!JsonStringUtils.isEmpty(flat)) {
            addressBuilder.append(", кв. ").append(flat)
        }
        item.address = DisplayFormats.defaultIfEmpty(addressBuilder.toString(), "-")
        item.fullName = contactInfo.fullName
        item.orderType = OrderType.SERVICE

        val chips = ArrayList<IconChipItem>()
        // The products are copied before sorting, so the order's own list keeps its order.
        val servicesWithOverallStatus = ArrayList(products)
        ListSorter.sort(servicesWithOverallStatus, ProductComparator(ServiceOrderComparator(orderInfo)))
        for (service in servicesWithOverallStatus) {
            // Every chip gets the DRAFT status, whatever the product.
            val status = AppDisplayStatus.DRAFT

            val serviceDir = orderInfo.getServiceById(service.serviceId)
            // A service id missing from orderInfo falls back to ServiceType.UNKNOWN and its icon.
            val serviceType = serviceDir?.serviceType ?: ServiceType.UNKNOWN
            val serviceIconRes = DisplayFormats.getServiceIconRes(serviceType)
            val statusIconRes = DisplayFormats.getStatusIconRes(status)

            // The chip id is the service id as text.
            chips.add(IconChipItem(service.serviceId.toString(), serviceIconRes, statusIconRes, status.description))
        }
        item.chips = chips
        return item
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in init.
        offlineRepository.listeners.remove(listener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first load takes the progress path, not the refresh indicator.
        loadOrders(false)
    }
}
