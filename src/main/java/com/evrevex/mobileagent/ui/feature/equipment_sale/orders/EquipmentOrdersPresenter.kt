/*
 * Drives a screen of device orders over a date period. The first view attach loads the orders,
 * loadOrders reloads them with or without the cache, and search filters the same period's orders
 * by a text query. Both paths run background tasks whose results come back on the UI thread. Both
 * pass through buildItems, which turns orders into date headers and order rows tagged with the
 * current query. A new search cancels any search still pending through the shared token source.
 * The presenter stays registered with the orders registry from construction until onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.orders

import cache.CachePolicy
import equipment.orders.SearchItems
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import bolts.CancellationTokenSource
import bolts.Task
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.LongInterval
import equipment.orders.EquipmentOrdersView
import equipment.orders.OrdersReloadCallback
import app.order3.DeviceOrdersInteractor
import app.repository.CallbackRegistry
import moxy.InjectViewState
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

@InjectViewState
class EquipmentOrdersPresenter(
    val ordersRepository: CallbackRegistry,
    val ordersInteractor: DeviceOrdersInteractor,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentOrdersView>() {
    /**
     * Built with this presenter and added to the registry in init; onDestroy removes it so the
     * registry no longer holds a path back to the presenter.
     */
    val repositoryListener: OrdersReloadCallback = OrdersReloadCallback(this)

    /**
     * Set only by a successful onOrdersLoaded; search results are shown without replacing it.
     */
    var orders: List<DeviceOrder>? = null

    /**
     * DEFAULT has no bounds, which resolveInterval replaces with the last 30 days.
     */
    var filter: Filter = Filter.DEFAULT

    /**
     * Stored even for queries that start no search, and read by buildItems whenever items are
     * built, for plain loads as well as searches.
     */
    var searchQuery = ""
    /**
     * Replaced on every search that runs; cancelling the old one stops a pending search chain that
     * has not yet reached searchStep.
     */
    var searchState = CancellationTokenSource()

    init {
        ordersRepository.listeners.add(repositoryListener)
    }

    override fun onDestroy() {
        ordersRepository.listeners.remove(repositoryListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadOrders(false)
    }

    /**
     * A forced refresh shows the refresh indicator and asks the network only; otherwise the full
     * loading state is shown and a cached copy is used if present. The result goes to
     * onOrdersLoaded on the UI thread with the flag, so the right indicator is cleared.
     */
    fun loadOrders(forceRefresh: Boolean) {
        val interval = resolveInterval()
        val start = interval.start
        val end = interval.end
        if (forceRefresh) {
            viewState.showRefreshing3(true)
        } else viewState.showLoading()

        ordersInteractor.loadDeviceOrders(
            start!!, end!!,
            if (forceRefresh) CachePolicy.NETWORK_ONLY else CachePolicy.CACHE_ELSE_NETWORK
        )
            .continueWith({ onOrdersLoaded(it, forceRefresh) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Falls back to a 30-day window when either bound of the filter is missing: from the start of
     * the day 30 days ago through the end of today. For example, on day 40 of the year the window
     * runs from the start of day 10 to the end of day 40.
     */
    fun resolveInterval(): LongInterval {
        val interval: LongInterval = filter.interval
        return if (interval.start == null || interval.end == null) {
            val calendar = Calendar.getInstance()
            val endDate: Date = DateUtils.endOfDay(calendar.time)
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            val startDate: Date = DateUtils.startOfDay(calendar.time)
            LongInterval(startDate.time, endDate.time)
        } else filter.interval
    }

    fun search(query: String) {
        searchQuery = query

        // A single character keeps the previous results on screen; an empty query or one of two or
        // more characters starts a search.
        if (query.length == 1) {
            return
        }

        searchState.cancel()
        // Each query gets its own fresh CancellationTokenSource, so the token passed down the chain belongs to this
        // search only.
        searchState = CancellationTokenSource()
        val token = searchState.token
        val interval = resolveInterval()
        val start = interval.start
        val end = interval.end
        // The zero delay gives the chain a first step bound to the token, so a cancel that lands
        // before the step runs skips searchStep. continueWith has no token, so onSearchResult
        // always runs and must check for cancellation itself.
        Task.delay(0L, token)
            .onSuccessTask({ searchStep(query, start!!, end!!) }, token)
            .continueWith({ onSearchResult(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The period's orders whose fields contain the lower-cased query. (OrdersTaskFunction case 0) */
    fun searchStep(query: String, startTime: Long, endTime: Long): Task<List<DeviceOrder>> {
        val interactor = ordersInteractor
        // Locale.ROOT keeps the lower-casing independent of the device language.
        val lowerQuery = query.lowercase(java.util.Locale.ROOT)
        return interactor.loadDeviceOrders(startTime, endTime, CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { interactor.filterOrders(it.result, lowerQuery) }
    }

    /** Shows the loaded orders or the error; a forced refresh clears its indicator first. (LoadContinuation case 1) */
    fun onOrdersLoaded(task: Task<List<DeviceOrder>>, forceRefresh: Boolean): Any? {
        // Cleared before the result is checked, so the indicator also goes away on failure.
        if (forceRefresh) {
            viewState.showRefreshing3(false)
        }

        if (!task.isFaulted) {
            orders = task.result
            viewState.showOrders(buildItems(this, task.result))
        } else {
            viewState.hideLoading()
            // On failure the orders field keeps its earlier value.
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
        return null
    }

    /** Shows a search's orders or its error; a cancelled search leaves the view untouched. (PresenterTask case 8) */
    fun onSearchResult(task: Task<List<DeviceOrder>>): Unit {
        // Cancelled means a newer search replaced this one, so showing it could overwrite the
        // newer results.
        if (task.isCancelled) {
            return
        }
        if (!task.isFaulted) {
            viewState.showOrders(buildItems(this, task.result))
        } else {
            viewState.hideLoading()
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
    }

    /**
     * A data class, so two filters with equal intervals compare equal.
     */
    data class Filter(val interval: LongInterval) {
        companion object {
            val DEFAULT: Filter = Filter(LongInterval(null, null))
        }
    }

    companion object {
        // Puts a date header before the first order of each day.
        @JvmStatic
        fun buildItems(
            presenter: EquipmentOrdersPresenter,
            allOrders: List<DeviceOrder>
        ): SearchItems {
            val query = presenter.searchQuery
            val list: MutableList<GenericValueItem<*>> = ArrayList()
            // Headers are placed by comparing each order only with the one before it, so the
            // orders must arrive grouped by day. For orders at Mon 10:00, Mon 15:00 and Tue 09:00
            // the list is header, order, order, header, order, with headers as type 2 and orders
            // as type 1.
            if (!allOrders.isEmpty()) {
                val calendar1 = Calendar.getInstance()
                val calendar2 = Calendar.getInstance()
                var previousOrder: DeviceOrder? = allOrders[0]
                // The header text joins a relative day label and the formatted date with " - "; an
                // order without dateOperation throws here.
                val title: String = String.format(
                    "%s - %s",
                    DateUtils.formatRelativeDay(
                        previousOrder!!.dateOperation!!,
                        System.currentTimeMillis()
                    ),
                    DateUtils.DATE_FORMAT.format(previousOrder.dateOperation!!)
                )
                list.add(GenericValueItem(2, title))
                list.add(GenericValueItem(1, previousOrder))

                for (i in 1 until allOrders.size) {
                    val current: DeviceOrder = allOrders[i]
                    calendar1.timeInMillis = current.dateOperation!!
                    calendar2.timeInMillis = previousOrder!!.dateOperation!!
                    if (!DateUtils.isSameDay(calendar1, calendar2)) {
                        val header =
                            String.format(
                                "%s - %s",
                                DateUtils.formatRelativeDay(
                                    current.dateOperation,
                                    System.currentTimeMillis()
                                ), DateUtils.DATE_FORMAT.format(
                                    current.dateOperation!!
                                )
                            )
                        list.add(GenericValueItem(2, header))
                    }
                    list.add(GenericValueItem(1, current))
                    previousOrder = current
                }
            }

            // An empty order list yields an empty item list that still carries the query.
            return SearchItems(query, list)
        }
    }
}
