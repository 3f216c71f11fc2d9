/*
 * Loads the free houses for the route list, can filter them by address, and turns them into list
 * rows with date-period headers for RouteListFreeView. loadState holds the current state; every
 * change goes through updateViewState, which stores the state and rebuilds the whole model from
 * it. loadData runs the house load and the worker-data load with continuations on the UI thread,
 * then joins them to stop the refresh and report the first error. init registers two repository
 * listeners, and onDestroy removes them.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_free

import app.ui.holders.AlertItemHolder
import app.repository.ApplicationRepository
import app.config2.OfflineSettings
import bolts.CancellationTokenSource
import bolts.Task
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import app.documents.ui.MessageFragment
import app.navigation.MainNavigator
import app.routelist6.RouteListHouseRepository
import app.routelist3.RouteListDateComparator
import app.routelist3.RouteListFreeModel
import app.routelist3.RouteListFreeState
import app.routelist3.RouteListFreeView
import app.routelist3.RouteListRefreshAction
import app.routelist7.RouteListManager
import app.order2.WorkerSessionRepository

import android.content.Context
import android.os.Bundle

import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.JsonStringUtils

import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import com.evrevex.mobileagent.io.model.WorkerInfo

import moxy.InjectViewState

@InjectViewState
class RouteListFreePresenter constructor(
        val interactor: RouteListHouseRepository,
        val userInteractor: WorkerSessionRepository,
        val errorMessageFactory: ErrorMessageResolver,
        val router: MainNavigator,
        val applicationRepository: ApplicationRepository,
        val routeListRepository: RouteListManager,
        val settings: OfflineSettings,
        val context: Context
) : BasePresenter<RouteListFreeView>() {

    companion object {
        /**
         * One shared comparator orders the cards before they are grouped into periods.
         */
        val cardComparator = RouteListDateComparator()

        /**
         * Keeps every card when the filter counts as empty; otherwise it keeps only cards whose
         * lower-cased address contains the filter, which the caller must already have lower-cased.
         * A card with a null address never matches a non-empty filter, so with filter "ab" a card
         * without an address is dropped.
         */
        @JvmStatic
        fun filterByAddress(cards: List<HouseCard>, filter: String): List<HouseCard> =
                cards.filter { houseCard ->
                    JsonStringUtils.isEmpty(filter)
                            || houseCard.address?.lowercase(Locale.ROOT)?.contains(filter) == true
                }

        // Sorts the cards and puts a period header before each group of cards with the same dates
        fun buildItems(cards: MutableList<HouseCard>?): ArrayList<GenericValueItem<*>> {
            // Null or empty input gives an empty list, and a non-empty input list is sorted in
            // place. Type 1 rows hold the "begin - end" text and type 2 rows hold a card. For
            // sorted periods P1, P1, P2 the rows are header P1, card, card, header P2, card.
            val items = ArrayList<GenericValueItem<*>>()
            if (CollectionUtils.isNotEmpty(cards)) {
                Collections.sort(cards!!, cardComparator)
                var lastCard = cards[0]
                if (lastCard.dateBegin != null && lastCard.dateEnd != null) {
                    val timeZone = DateUtils.timeZone
                    val text = String.format("%s - %s",
                            DateUtils.formatDate(lastCard.dateBegin, timeZone),
                            DateUtils.formatDate(lastCard.dateEnd, timeZone))
                    items.add(GenericValueItem(1, text, *intArrayOf(1)))
                }

                items.add(GenericValueItem(2, lastCard, *intArrayOf(1)))
                for (i in 1 until cards.size) {
                    val thisCard = cards[i]
                    // A new header is added only when the begin or end date differs from the
                    // previous card's, and only if both dates are set; a card missing a date joins
                    // the rows above it.
                    if (!AccountComparator.equal(thisCard.dateBegin, lastCard.dateBegin)
                            || !AccountComparator.equal(thisCard.dateEnd, lastCard.dateEnd)) {
                        if (thisCard.dateBegin != null && thisCard.dateEnd != null) {
                            val timeZone = DateUtils.timeZone
                            val header = String.format("%s - %s",
                                    DateUtils.formatDate(thisCard.dateBegin, timeZone),
                                    DateUtils.formatDate(thisCard.dateEnd, timeZone))
                            items.add(GenericValueItem(1, header, *intArrayOf(1)))
                        }
                    }
                    items.add(GenericValueItem(2, thisCard, *intArrayOf(1)))
                    lastCard = thisCard
                }
            }
            return items
        }
    }

    var pendingRequest = CancellationTokenSource()

    /**
     * The state last passed to updateViewState; each later update is built as a copy of it.
     */
    var loadState = RouteListFreeState.DEFAULT

    /**
     * When the application repository reports completion, the houses are loaded again from the
     * server and the refresh indicator is shown.
     */
    val applicationListener = ApplicationRepository.CompletionListener { loadData(true, true) }

    val routeListListener = RouteListRefreshAction(this)

    init {
        applicationRepository.listeners.add(applicationListener)
        routeListRepository.dataListeners.add(routeListListener)
    }

    /**
     * With clearScreen the refresh indicator is shown during the load; without it the view is
     * first reset to the default state.
     */
    fun loadData(needForceToServer: Boolean, clearScreen: Boolean) {
        if (clearScreen) {
            viewState.showRefreshing3(true)
        } else {
            updateViewState(RouteListFreeState.DEFAULT)
        }

        val houseTask = interactor.getFreeCapacity(needForceToServer)
                .continueWith({ onHousesLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
        val userTask = userInteractor.workerData
                .continueWithTask({ onWorkerData(it) }, Task.UI_THREAD_EXECUTOR, null)
        // whenAll waits for both the house task and the worker-data task, even when one of them
        // fails.
        Task.whenAll(listOf(houseTask, userTask))
                .continueWith({ task ->
                    if (clearScreen) {
                        viewState.showRefreshing3(false)
                    }

                    // On success only the refreshing flag is cleared. On failure the loading view
                    // is shown if no houses were ever loaded, and only the first error becomes a
                    // message.
                    if (!task.isFaulted()) {
                        updateViewState(loadState.copy(houseCardsRefreshing = false))
                    } else {
                        val errors = TaskUtils.getErrors(task)
                        if (errors.size > 0 && loadState.houseCards == null) {
                            viewState.showLoading()
                        }

                        if (CollectionUtils.isNotEmpty(errors)) {
                            viewState.showMessage(errorMessageFactory.create(errors[0] as Exception))
                        }
                    }
                    null
                }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** Both paths rebuild the state from loadState; a failed load passes a null list. */
    fun onHousesLoaded(task: Task<List<HouseCard>>): List<HouseCard>? {
        if (!task.isFaulted) {
            updateViewState(loadState.copy(houseCards = task.result))
        } else {
            updateViewState(loadState.copy(houseCards = null))
            throw task.error
        }
        // On success the list is handed on as the continuation result; a failure is rethrown so
        // the continuation task is faulted.
        return task.result
    }

    /**
     * Returns the given task unchanged, so whenAll sees the worker-data load's own result or
     * error.
     */
    fun onWorkerData(task: Task<WorkerInfo>): Task<WorkerInfo> {
        if (!task.isFaulted) {
            val workerInfo = task.result
        }
        return task
    }

    /**
     * The free houses whose address holds the query (lower-cased with Locale.ROOT on both sides);
     * the list shows them once the query has two characters.
     */
    fun search(query: String) {
        // The query is written straight into the current state object; the filtered result comes
        // back on the UI thread through onSearchResult.
        loadState.search = query
        searchTask(query).continueWith({ onSearchResult(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun searchTask(query: String): Task<List<HouseCard>> {
        val lowerCase = query.lowercase(Locale.ROOT)
        // Reads the free houses without forcing the server and filters them only when that read
        // succeeds; a failed read passes its error on to onSearchResult.
        return interactor.getFreeCapacity(false).onSuccess { filterByAddress(it.result, lowerCase) }
    }

    /** A cancelled search leaves the state untouched and shows no message. */
    fun onSearchResult(task: Task<List<HouseCard>>) {
        if (task.isCancelled) {
            return
        }
        if (!task.isFaulted) {
            updateViewState(loadState.copy(houseCardsSearchResult = task.result))
        } else {
            updateViewState(loadState.copy(houseCardsSearchResult = null))
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
    }

    fun showInfoDialog() {
        // Opens MessageFragment in a bottom sheet with a message and a title from string
        // resources; class_name names the fragment class.
        val fragmentArgs = Bundle().apply {
            putString("message", context.getString(2131821515))
        }

        val args = Bundle()
        args.putAll(fragmentArgs)
        args.putString("class_name", MessageFragment::class.java.name)
        val builder = ArgumentsBuilder.of(args)
        builder.setTitle(context.getString(2131821516))
        router.openBottomSheet(builder.arguments as Bundle)
    }

    fun updateViewState(state: RouteListFreeState) {
        loadState = state

        val address: String?
        val alert: AlertItemHolder.AlertModel?
        val items = ArrayList<GenericValueItem<*>>()
        if (state.houseCardsRefreshing && state.houseCards == null) {
            // Progress row and placeholder rows while the first load is running
            val loadingItems = ArrayList<GenericValueItem<*>>().apply {
                add(GenericValueItem(1001, null, 1001))
                add(GenericValueItem(1002, GenericValueItem(0, null), 1001))
                add(GenericValueItem(1002, GenericValueItem(0, null), 1001))
                add(GenericValueItem(1002, GenericValueItem(0, null), 1001))
            }
            items.addAll(loadingItems)
            address = null
            alert = null
        } else {
            // A query of two or more characters shows the search results in place of the full
            // list. For example, "a" still lists every house, while "ab" lists only the matches,
            // always after the header row.
            if (state.search.length > 1) {
                items.addAll(buildHeaderItems())
                items.addAll(buildItems(state.houseCardsSearchResult?.toMutableList()))
            } else {
                val cards = state.houseCards
                if (cards != null && cards.isNotEmpty()) {
                    items.addAll(buildHeaderItems())
                }
                items.addAll(buildItems(state.houseCards?.toMutableList()))
            }

            // Once nothing is refreshing and the houses are null or empty, the model gets the
            // address text and the alert. An empty result therefore shows the alert, but a refresh
            // still running does not.
            if (!state.houseCardsRefreshing && (state.houseCards == null || state.houseCards.isEmpty())) {
                address = context.getString(2131820869)
                alert = AlertItemHolder.AlertModel(context.getString(2131821514), 0, true, null)
            } else {
                address = null
                alert = null
            }
        }
        // The model's second value is true only when offline mode is off.
        viewState.showModel(RouteListFreeModel(items, !settings.isOfflineModeEnabled(), state.search,
                address, alert))
    }

    /**
     * A single type 5 row holding the same alert text that the empty state uses.
     */
    fun buildHeaderItems(): ArrayList<GenericValueItem<*>> {
        val items = ArrayList<GenericValueItem<*>>()
        items.add(GenericValueItem(5,
                AlertItemHolder.AlertModel(context.getString(2131821514), 0, true, null),
                200))
        return items
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first attach loads without forcing the server and without the refresh indicator.
        loadData(false, false)
    }

    override fun onDestroy() {
        // Both listeners are removed, so the repositories no longer call into this presenter.
        applicationRepository.listeners.remove(applicationListener)
        routeListRepository.removeDataListener(routeListListener)
        super.onDestroy()
    }
}
