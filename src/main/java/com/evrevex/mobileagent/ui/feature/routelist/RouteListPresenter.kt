/*
 * Builds the route list screen from several asynchronous loads (assigned house cards, free house
 * cards, order plans with their order info, queued offline requests and worker data) and turns the
 * combined state into one flat list of typed items for the view. Each load's callback runs on the
 * UI thread, copies its result into the current RouteListState and calls applyState, which
 * rebuilds the whole list from that state. Listeners registered in init on the repositories and
 * settings are removed in onDestroy. Menu and chip actions switch offline mode, start an offline
 * download or open other screens through the router.
 */
package com.evrevex.mobileagent.ui.feature.routelist

import app.ui2.ActionItem
import android.content.Context
import android.os.Bundle
import bolts.Task
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus
import com.evrevex.mobileagent.io.model.routelist.OrderPlan
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.LongInterval as DateInterval
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ObjectUtils
import app.config2.OfflineSettings
import com.evrevex.mobileagent.util.ObservableValue
import app.routelist3.RouteListFreeFragment
import app.ui.holders.AlertItemHolder
import app.ui.holders.ChipItemHolder
import app.routelist6.RouteListHouseRepository as HouseRouteListInteractor
import app.ui.item.GenericValueItem
import java.util.Date
import kotlin.jvm.internal.Ref
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.offline2.OfflineRequestsFragment
import app.order2.OfflineRequestsInteractor
import app.order2.OfflineModeInteractor as OfflineSettingsInteractor
import app.order2.OrderInfoInteractor
import app.order2.WorkerSessionRepository as UserInteractor
import app.messages2.ConfirmMessage as ConfirmationException
import app.dialog.AlertDialogFragment
import app.repository.ApplicationRepository
import app.dialog.ResultListener
import app.routelist7.RouteListManager as RouteListRepository
import app.presenter.FilterToggleCallback
import app.presenter.LoadTaskCallback
import java.text.SimpleDateFormat
import java.util.Locale
import app.presenter.PresenterRefreshAction
import app.presenter.RefreshCallback
import app.presenter.ReloadCallback
import app.presenter.RouteListLoadContinuation
import app.presenter.RouteListModel
import app.presenter.RouteListState
import app.presenter.RouteListView
import app.presenter.SortComparator
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen

/**
 * Every handler replaces the whole state with a copy and re-renders, so the view only ever
 * receives a complete list built from the latest state.
 */
@InjectViewState
class RouteListPresenter(
    val interactor: HouseRouteListInteractor,
    val orderInfoInteractor: OrderInfoInteractor,
    val offlineRequestsInteractor: OfflineRequestsInteractor,
    val settingsInteractor: OfflineSettingsInteractor,
    val userInteractor: UserInteractor,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val applicationRepository: ApplicationRepository,
    val routeListRepository: RouteListRepository,
    val settings: OfflineSettings,
    val context: Context
) : BasePresenter<RouteListView>() {
    companion object {
        /**
         * The class name string doubles as the result subscription key in init and as the dialog
         * id in onOfflineModeSet, so a dialog's result comes back to this presenter.
         */
        @JvmField val TAG = RouteListPresenter::class.java.toString()

        /**
         * Orders the grouped house cards before date headers are inserted; header insertion
         * depends on cards with equal dates being adjacent after this sort.
         */
        private val dateComparator = SortComparator(0)

        /**
         * Reference value compared against dateRange to decide whether the filter indicator is
         * shown.
         */
        private val emptyDateRange = DateInterval(null, null)
    }

    /**
     * Set only by onWorkerInfo; null until that load finishes or after it fails.
     */
    var workerInfo: WorkerInfo? = null
    /**
     * Its begin and end bound the house card request in loadRouteList.
     */
    var dateRange: DateInterval = DateInterval(null, null)
    /**
     * The last state given to applyState; callbacks copy from it, so results arriving in any order
     * each keep the others' fields.
     */
    var state: RouteListState = RouteListState.DEFAULT
    /**
     * The listeners are kept as fields so that onDestroy can remove the same instances that init
     * registered.
     */
    val applicationListener = PresenterRefreshAction(this, 0)
    val routeListListener = FilterToggleCallback(this)
    val settingsListener = RefreshCallback(this)
    val offlineRequestsListener = ReloadCallback(this)
    val routeListChangeListener = LoadTaskCallback(this)
    /**
     * Any territory event starts a full offline download with the loading overlay.
     */
    val updateHandler = ObservableValue.Observer<Unit> { startOfflineMode() }

    /**
     * Each registration here has a matching removal in onDestroy; adding one without the other
     * keeps this presenter reachable from the repositories.
     */
    init {
        applicationRepository.listeners.add(applicationListener)
        routeListRepository.dataListeners.add(routeListListener)
        routeListRepository.cardListeners.add(routeListChangeListener)
        settings.listeners.add(settingsListener)
        offlineRequestsInteractor.listeners.add(offlineRequestsListener)

        routeListRepository.territoryEvents.addObserver(updateHandler)

        // The listener ignores the result type and bundle, so any result reported under TAG opens
        // the offline requests screen.
        subscribe(TAG, object : ResultListener() {
            override fun onResult(key: ResultListener.ResultType, bundle: Bundle?) {
                router.navigateToScreen(FragmentScreen(OfflineRequestsFragment.newInstance()))
            }
        })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Shows the filter as active only when the current range differs from the empty interval.
        viewState.showFilter(emptyDateRange != dateRange)
        loadRouteList(false)
    }

    /**
     * With refresh the current list stays visible under a refreshing indicator; without it the
     * state is reset to DEFAULT first, so stale data is dropped before the loads start.
     */
    fun loadRouteList(refresh: Boolean) {
        if (refresh) {
            viewState.showRefreshing(true)
        } else {
            applyState(RouteListState.DEFAULT)
        }

        val (begin, end) = dateRange
        // Shared between the order info callbacks of one load
        val orderInfoRef = Ref.ObjectRef<Any?>()
        // All five loads start at once; each result is applied on the UI thread as soon as it
        // arrives, and RouteListLoadContinuation runs once after all of them have finished, with
        // the refresh flag passed through.
        Task.whenAll(listOf(
            interactor.getHouseCards(refresh, begin, end).continueWith({ onHouseCardsLoaded(it) }, Task.UI_THREAD_EXECUTOR, null),
            interactor.getFreeCapacity(refresh).continueWith({ onFreeHouseCardsLoaded(it) }, Task.UI_THREAD_EXECUTOR, null),
            orderInfoInteractor.applicationRepository.loadOrderInfo()
                .onSuccess { orderInfoRef.element = it.result }
                .onSuccessTask { interactor.getOrderPlans(refresh, null, null) }
                .continueWithTask({ onOrderPlansLoaded(it, orderInfoRef) }, Task.UI_THREAD_EXECUTOR, null),
            loadDataTask(),
            userInteractor.workerData.continueWithTask({ onWorkerInfo(it) }, Task.UI_THREAD_EXECUTOR, null)
        )).continueWith(RouteListLoadContinuation<Void, Any?>(this, refresh), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Starting from a completed task makes getHouseCardsWithRequests run inside the chain, so an
     * exception it throws becomes a faulted task handled by onOfflineRequestsLoaded.
     */
    fun loadDataTask(): Task<Unit> {
        return Task.forResult(Unit)
            .onSuccessTask { offlineRequestsInteractor.getHouseCardsWithRequests() }
            .continueWith({ onOfflineRequestsLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The loading overlay stays until onOfflineDataLoaded hides it, whatever the outcome of
     * refreshAll.
     */
    fun startOfflineMode() {
        viewState.showCommonLoading("Загружаем информацию о маршрутном листе для работы в офлайн-режиме", true)

        interactor.repository.refreshAll()
            .continueWith({ onOfflineDataLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Ids 101 and 102 are also the ids the header chips carry in applyState, so tapping a chip
     * lands here.
     */
    fun onActionSelected(actionId: Int) {
        when (actionId) {
            // Switching offline mode off may fail with a confirmation, which onOfflineModeSet
            // turns into a dialog.
            100 -> settingsInteractor.setOfflineMode(false)
                .continueWith({ onOfflineModeSet(it) }, Task.UI_THREAD_EXECUTOR, null)
            101 -> startOfflineMode()
            102 -> router.navigateToScreen(FragmentScreen(OfflineRequestsFragment.newInstance()))
            // The fragment's own class name is passed as an argument under "class_name".
            2 -> router.navigateToScreen(FragmentScreen(RouteListFreeFragment().apply {
                arguments = Bundle().apply {
                    putString("class_name", RouteListFreeFragment::class.java.name)
                }
            }))
        }
    }

    /**
     * Rebuilds the list in a fixed order: header (alert and chips), up to two upcoming order
     * plans, house cards with date headers, the free addresses row, then an optional empty-list
     * message.
     */
    fun applyState(state: RouteListState) {
        this.state = state

        val data = ArrayList<GenericValueItem<*>>()

        // Шапка
        if (!state.headerHidden) {
            val header = ArrayList<GenericValueItem<*>>()
            // Здесь будут сообщения
            state.alertMessage?.let { message ->
                header.add(GenericValueItem(5, AlertItemHolder.AlertModel(message, 2, true), 100))
            }
            // Здесь будут чипсы
            val chips = ArrayList<ChipItemHolder.ChipModel>()
            // The download chip carries action id 101, which onActionSelected maps to
            // startOfflineMode.
            if (state.canLoadOfflineInfo) {
                chips.add(ChipItemHolder.ChipModel("Загрузить информацию", null, 101, 2131230926))
            }
            val offlineRequestsCount = state.offlineRequestsCount
            // A null or zero count hides the offline requests chip; any other count is shown as
            // its label.
            if (offlineRequestsCount != null && offlineRequestsCount != 0) {
                chips.add(ChipItemHolder.ChipModel("Отложенные действия", offlineRequestsCount.toString(), 102, 0))
            }
            if (chips.isNotEmpty()) {
                header.add(GenericValueItem(6, chips))
            }
            data.addAll(header)
        } // Шапка

        // Заказы
        val orderPlans = state.orderPlans
        // Placeholders appear only while loading with nothing cached; during a refresh the
        // previous plans stay on screen.
        if (state.orderPlansLoading && orderPlans == null) {
            // Данные загружаются
            val placeholders = listOf(GenericValueItem<Any?>(0, null), GenericValueItem<Any?>(0, null))
            data.add(GenericValueItem(1003, placeholders, 1000))
        } else {
            // Without order info no order block is shown at all, even when plans are present.
            state.orderInfo?.let { orderInfo ->
                val currentTimeInMillis = DateUtils.startOfDay(Date()).time
                val actualPlans = ArrayList<OrderPlan>()
                // Plans without a date are dropped. Example: plans dated yesterday, today and
                // tomorrow keep today and tomorrow, then the first two of the filtered list in its
                // existing order are shown.
                orderPlans?.filterTo(actualPlans) { model ->
                    model.dateInMillis != null && model.dateInMillis!! >= currentTimeInMillis
                }
                // Не больше двух ближайших заказов
                val plans: List<OrderPlan> = if (actualPlans.size > 2) actualPlans.subList(0, 2) else actualPlans

                // The order info travels as the item's payload, so the holder gets both the plans
                // and their order.
                if (CollectionUtils.isNotEmpty(plans)) {
                    data.add(GenericValueItem(3, plans, 0).also {
                        it.payload = orderInfo
                    })
                }
            }
        }
        // Заказы

        // Дома
        val houseCards = state.houseCards
        // Shows one header skeleton and three card skeletons only when loading with no cards yet.
        if (state.houseCardsLoading && houseCards == null) {
            // Данные загружаются
            data.add(GenericValueItem<Any?>(1001, null, 1001))
            data.add(GenericValueItem(1002, GenericValueItem<Any?>(0, null), 1001))
            data.add(GenericValueItem(1002, GenericValueItem<Any?>(0, null), 1001))
            data.add(GenericValueItem(1002, GenericValueItem<Any?>(0, null), 1001))
        } else {
            // Показываем данные
            val cards = houseCards ?: emptyList()
            // Группировка одинаковых карт групп заданий с ожиданием
            val groupedTasksLists = LinkedHashMap<Pair<Int?, Boolean>, MutableList<HouseCard>>()
            // Cards are keyed by group id and waiting status. Example: three waiting cards of
            // group 7 and two ungrouped cards give keys (7, true) with three cards and (null,
            // false) with two.
            for (houseCard in cards) {
                val key = Pair(
                    houseCard.privateSectorGroupId,
                    houseCard.houseCardStatus == HouseCardStatus.WAITING
                )
                var list = groupedTasksLists[key]
                if (list == null) {
                    list = ArrayList()
                    groupedTasksLists[key] = list
                }
                list.add(houseCard)
            }
            // Добавляем
            val groupedTasks = ArrayList<HouseCard>()
            // Заворачиваем группы задания вместе с кол-вом в одну первую
            for (entrySet in groupedTasksLists.entries) {
                // Ungrouped cards stay separate; a group collapses into a copy of its first card
                // whose privateSectorGroupCount is the group's size, so the example yields three
                // cards: the two ungrouped ones and group 7 with count 3.
                if (entrySet.key.first == null) {
                    // Добавляем без группировки
                    groupedTasks.addAll(entrySet.value)
                } else {
                    // Добавляем только с первым заданием
                    groupedTasks.addAll(listOf(
                        entrySet.value.first().copy(
                            privateSectorGroupCount = entrySet.value.size
                        )
                    ))
                }
            }
            // Сортировка
            val sortedGroupedTasks = groupedTasks.sortedWith(dateComparator)
            // Подставляем даты
            var oldHouse: HouseCard? = null
            // Example: sorted cards A and B with the same range and C with a different one give
            // header, A, B, header, C; a card missing either date gets no header of its own.
            for (currentHouse in sortedGroupedTasks) {
                // Ставим дату или разделяем дома с разными
                if (oldHouse == null) {
                    if (currentHouse.dateBegin != null && currentHouse.dateEnd != null) {
                        data.add(GenericValueItem(
                                1,
                                String.format("%s - %s",
                                    DateUtils.formatDate(currentHouse.dateBegin, DateUtils.TIME_ZONE),
                                    DateUtils.formatDate(currentHouse.dateEnd, DateUtils.TIME_ZONE)
                                ), 1))
                    }
                } else if (!ObjectUtils.areEqual(currentHouse.dateBegin, oldHouse.dateBegin)
                    || !ObjectUtils.areEqual(currentHouse.dateEnd, oldHouse.dateEnd)) {
                    // Добавляем подзаголовок, только когда даты не совпали со старым объектом
                    if (currentHouse.dateBegin != null && currentHouse.dateEnd != null) {
                        // if начало и конец не null
                        data.add(GenericValueItem(
                                1,
                                String.format("%s - %s",
                                    DateUtils.formatDate(currentHouse.dateBegin, DateUtils.TIME_ZONE),
                                    DateUtils.formatDate(currentHouse.dateEnd, DateUtils.TIME_ZONE)
                                ), 1))
                    }
                }
                // Updated even when no header was added, so the next card is compared with its
                // direct predecessor.
                oldHouse = currentHouse
                // Добавляем сам дом
                data.add(GenericValueItem(2, currentHouse, 1))
            }
        }
        // Дома

        val freeHouseCards = state.freeHouseCards
        // The free addresses row appears only when both lists have items; with no assigned houses
        // the empty message's action offers the same entry instead.
        if (!houseCards.isNullOrEmpty() && !freeHouseCards.isNullOrEmpty()) {
            data.add(GenericValueItem(7, ActionItem(2131821513, 2131230892), 2))
        }

        var errorMessage: String? = null
        var errorAction: ActionItem? = null
        // The empty message waits until both the assigned and the free loads have finished, so a
        // slower load cannot cause a false empty state.
        if (!state.houseCardsLoading && !state.freeHouseCardsLoading) {
            if (houseCards.isNullOrEmpty() && !freeHouseCards.isNullOrEmpty()) {
                errorMessage = context.getString(2131820870)
                errorAction = ActionItem(2131821513, 2131230892)
            } else if (houseCards.isNullOrEmpty() && freeHouseCards.isNullOrEmpty()) {
                errorMessage = context.getString(2131820868)
            }
        }

        // Touch is disabled while offline mode is on.
        viewState.showData(
            RouteListModel(
                data = data,
                canTouch = !settings.isOfflineModeEnabled(),
                errorMessage = errorMessage,
                errorAction = errorAction
        ))
    }

    /** The assigned house cards arrived (moved from listview.TaskContinuation 1). */
    fun onHouseCardsLoaded(task: Task<List<HouseCard>>): List<*>? {
                // The list is rebuilt here immediately, before the other loads finish.
                val failed = task.isFaulted()
                val presenter = this
                // Both outcomes reset houseCardsRefreshing to false. When task.isFaulted() is true,
                // houseCards is cleared to null instead of keeping stale cards.
                presenter.applyState(
                    if (!failed) presenter.state.copy(
                        houseCards = task.getResult(),
                        houseCardsRefreshing = false
                    ) else presenter.state.copy(
                        houseCards = null,
                        houseCardsRefreshing = false
                    )
                )
                // The returned value becomes this continuation's result inside the whenAll batch.
                return task.getResult() as List<*>?
    }

    /** The free houses arrived: kept for the "free addresses" row and the empty list's action. */
    fun onFreeHouseCardsLoaded(task: Task<List<HouseCard>>): List<HouseCard>? {
        // A failure drops the free cards to null and clears their refreshing flag; a success
        // stores them.
        applyState(state.copy(houseCardsFree = if (task.isFaulted) null else task.result, houseCardsFreeRefreshing = false))
        return task.result
    }

    /**
     * The order plans arrived (app.view.PresenterTaskCallback 1): both outcomes clear the loading
     * flag; only a success carries the plans and the order info that the first step kept.
     */
    fun onOrderPlansLoaded(task: Task<List<OrderPlan>>, orderInfoRef: Ref.ObjectRef<Any?>): Task<List<OrderPlan>> {
        // The order info is read from the reference only after the plan task finished; a failure
        // of loadOrderInfo skips both earlier steps and reaches here as a fault.
        applyState(if (!task.isFaulted) state.copy(orderPlans = task.result, orderPlansRefreshing = false,
            orderInfo = orderInfoRef.element as OrderInfoResponse?) else state.copy(orderPlans = null, orderPlansRefreshing = false))
        return task
    }

    /** The worker's data (PresenterTaskCallback2 0): reset to null whenever the load failed. */
    fun onWorkerInfo(task: Task<WorkerInfo>): Task<WorkerInfo> {
        // Only stores the value; the view is not refreshed by this callback.
        workerInfo = if (!task.isFaulted) task.result else null
        return task
    }

    /**
     * The queued offline requests arrived (PromoTaskRunner 3): the offline alert (with the last
     * sync time when one was stored), the download chip in offline mode and the requests' count.
     */
    fun onOfflineRequestsLoaded(task: Task<out List<Pair<*, List<*>>>>) {
        // On success the alert, the download chip and the count are all recomputed from the
        // current settings and preferences.
        val newState = if (!task.isFaulted) {
            val offlineMode = settings.isOfflineModeEnabled()
            // Long.MIN_VALUE marks a missing sync time.
            val lastSyncMillis = routeListRepository.preferences.getLong("pref_last_sync", Long.MIN_VALUE)
            // Counts the items in each pair's second list. Example: two pairs holding 3 and 1
            // items give 4.
            val routeCount = task.result.sumOf { it.second.size }
            // No alert outside offline mode; in offline mode the text includes the stored sync
            // time in the device's locale, or says no data is available when none was stored.
            val offlineAlertText = if (!offlineMode) null
            else if (lastSyncMillis != Long.MIN_VALUE) "Активен офлайн-режим, данные актуальны на " +
                SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(lastSyncMillis) +
                ". <b>Нажмите, чтобы отключить.</b>"
            else "Активен офлайн-режим. Данные для отображения отсутствуют. <b>Нажмите, чтобы отключить.</b>"
            state.copy(offlineAlertText = offlineAlertText, offlineUpdateButton = offlineMode,
                offlineRequests = routeCount, offlineRequestsRefreshing = false)
        } else {
            // A failure keeps the previous alert and count and only ends the refreshing state.
            state.copy(offlineRequestsRefreshing = false)
        }
        applyState(newState)
    }

    /** The offline download ended (PresenterTaskContinuation 0): the progress goes, a failure is told. */
    fun onOfflineDataLoaded(task: Task<*>) {
                val presenter = this
                // The overlay is hidden first so that any error message shows above the list
                // rather than under the loading screen.
                presenter.viewState.showCommonLoading(null, false)
                if (task.isFaulted()) {
                    presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
                }
    }

    /** Offline mode was set (PresenterTaskCallback 0): requests still queued ask first. */
    fun onOfflineModeSet(task: Task<*>) {
                    // Only a confirmation failure opens a dialog; any other failure is not shown
                    // here.
                    if (task.isFaulted() && task.getError() is ConfirmationException) {
                        val args = Bundle()
                        args.putString("id_string", RouteListPresenter.TAG)
                        args.putCharSequence("message_string", task.getError().let { it as ConfirmationException }.confirm.text)
                        args.putBoolean("cancel_event", true)
                        // The dialog's id is TAG, so its result reaches the listener subscribed in
                        // init and opens the offline requests screen.
                        router.showDialog(AlertDialogFragment().apply { arguments = args })
                    }
    }

    /**
     * Removes every listener and observer added in init before the base class is torn down.
     */
    override fun onDestroy() {
        routeListRepository.territoryEvents.removeObserver(updateHandler)
        offlineRequestsInteractor.listeners.remove(offlineRequestsListener)
        settings.listeners.remove(settingsListener)
        applicationRepository.listeners.remove(applicationListener)
        routeListRepository.removeDataListener(routeListListener)
        routeListRepository.cardListeners.remove(routeListChangeListener)
        super.onDestroy()
    }
}
