/*
 * Runs the notifications screen. It loads notifications for the current filter period from the
 * repository, keeps the chosen kinds and turns the result into view rows (a period header plus one
 * row per notification). A query longer than one character replaces plain loading with a search.
 * Each search cancels the previous one through a fresh CancellationTokenSource, runs
 * NotificationSearchFunction in the background and shows its result on the UI thread. Filter
 * results arrive through the NotificationsView.LABEL subscription, and interactor updates trigger
 * a refresh. The update observer is removed in onDestroy. The first view attach starts
 * load(false).
 */
package com.evrevex.mobileagent.ui.feature.notifications

import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateRange
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.navigation.ResultCallback
import com.evrevex.mobileagent.util.ObservableValue
import app.notifications.NotificationsFilterResult
import com.google.android.gms.internal.measurement.Z6_2
import java.util.Date
import app.ui.ErrorMessageResolver
import imaging.ImageScaler
import app.order2.DocumentInteractor
import app.ui.item.GenericValueItem
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.notifications.NotificationModel
import app.notifications.NotificationSearchFunction
import app.notifications.NotificationsFilter
import app.notifications.TaskFunction
import cache.CachePolicy
import com.evrevex.mobileagent.net.entity.GetCommonDictRequest
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse
import com.evrevex.mobileagent.util.ResponseMapper
import strings.ParamJoiner
import bolts.CancellationToken
import bolts.CancellationTokenSource
import bolts.Task
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@InjectViewState
class NotificationsPresenter(
    @JvmField val notificationsInteractor: DocumentInteractor,
    @JvmField val errorMessageFactory: ErrorMessageResolver,
    private val router: MainNavigator
) : BasePresenter<NotificationsView>() {

    /**
     * Kept even when too short to search, so that load can go on searching once it is longer than
     * one character.
     */
    private var searchQuery: String = ""
    /**
     * Each search replaces this source, so cancelling it stops only searches that are older.
     */
    private var pagination: CancellationTokenSource = CancellationTokenSource()
    /**
     * A fixed copy of the starting filter. buildViewState compares filter against it to tell the
     * view whether a non-default filter is in use.
     */
    private val defaultFilter: NotificationsFilter = createDefaultFilter()
    var filter: NotificationsFilter = createDefaultFilter()
    private val notificationsListener = object : ObservableValue.Observer<Unit> {
        override fun invoke(value: Unit) {
            load(true)
        }
    }

    init {
        notificationsInteractor.updates.addObserver(notificationsListener)
        subscribe(NotificationsView.LABEL, ResultCallback { applyFilter(it as NotificationsFilterResult) })
    }

    companion object {
        /**
         * The range runs from the start of the day six months back to the end of today. Calendar
         * clamps the day, so from a 31st the start falls on the last day of a shorter month.
         */
        private fun createDefaultFilter(): NotificationsFilter {
            val instance = Calendar.getInstance()
            val date = DateUtils.endOfDay(instance.time, instance)
            instance.add(Calendar.MONTH, -6)
            val date2 = DateUtils.startOfDay(instance.time, instance)
            return NotificationsFilter(DateRange(date2, date), null)
        }
    }

    fun search(search: String) {
        this.searchQuery = search
        // One character stores the query but neither searches nor reloads, so the shown list
        // stays. An empty query still goes on to search.
        if (search.length == 1) {
            return
        }
        this.pagination.cancel()
        this.pagination = CancellationTokenSource()
        val token: CancellationToken = this.pagination.token
        val period: NotificationsFilter = this.filter
        val range = period.period
        val date = range.start
        val date2 = range.end
        val kinds = period.notificationKinds
        // A zero delay tied to the token starts the chain. A search cancelled before it runs skips
        // the background work, and showSearchResult sees it as cancelled.
        val task = Task.delay(0L, token)
        task.continueWithTask(NotificationSearchFunction(this, search, date, date2, kinds) as bolts.Continuation<Void, Task<List<Notification>>>, Task.BACKGROUND_EXECUTOR, token).continueWith(
            { showSearchResult(it) }, Task.UI_THREAD_EXECUTOR, null
        )
    }

    fun load(refresh: Boolean) {
        // Refreshes and filter changes pass through here, so an active query is searched again
        // instead of being replaced by the full list.
        if (this.searchQuery.length > 1) {
            search(this.searchQuery)
            return
        }
        // Only a first load shows the loading state. A refresh keeps the current list visible
        // until the result comes in.
        if (!refresh) {
            viewState.showLoading()
        }
        val period: NotificationsFilter = this.filter
        val range = period.period
        val date = range.start
        val date2 = range.end
        // A refresh asks the server again; a first load may take what the repository holds.
        val task = this.notificationsInteractor.notificationRepository.loadNotifications(!refresh, date, date2).onSuccess {
            // onSuccess runs only when loading succeeds. A failed load passes its error through to
            // showLoaded.
            filterByKinds(it, period.notificationKinds)
        }
        task.continueWith({ showLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The header row is added only when the list is not empty and both dates are set. The header
     * uses the device time zone, while each notification's date is formatted in the server time
     * zone. Titles and texts lose their HTML markup and are trimmed.
     */
    fun buildViewState(list: List<Notification>): ImageScaler {
        val adapter = this.filter
        val defaultFilter = this.defaultFilter
        val arrayList = ArrayList<GenericValueItem<*>?>()
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val period: NotificationsFilter = this.filter
        val range = period.period
        val date = range.start
        val date2 = range.end
        val str = if (date != null && date2 != null) {
            ParamJoiner.join(
                simpleDateFormat.format(date),
                " - ",
                simpleDateFormat.format(date2)
            )
        } else {
            null
        }
        if (!list.isEmpty() && str != null) {
            arrayList.add(GenericValueItem(1, str))
        }
        for (index in 0 until list.size) {
            val simpleDateFormat2 = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            simpleDateFormat2.timeZone = DateUtils.SERVER_TIME_ZONE
            val notification = list.get(index)
            val notificationModel = NotificationModel(
                notification.id,
                ViewUtils.fromHtml(notification.title)?.toString()?.trim(),
                ViewUtils.fromHtml(notification.text)?.toString()?.trim(),
                notification.kind,
                notification.isRead,
                notification.createdAt?.let { simpleDateFormat2.format(it) }
            )
            arrayList.add(GenericValueItem(2, notificationModel))
        }
        // The third value says the filter differs from the default. The fourth is a
        // no-notifications message naming the period, given only when the list is empty.
        return ImageScaler(
            arrayList,
            this.searchQuery,
            adapter != defaultFilter,
            if (list.isEmpty()) ParamJoiner.join(
                "У Вас пока нет уведомлений за период ",
                str,
                ". Попробуйте выбрать другой период или изменить условия фильтра"
            ) else null
        )
    }

    override fun onDestroy() {
        this.notificationsInteractor.updates.removeObserver(this.notificationsListener)
        super.onDestroy()
    }

    /** The filter action: the notification kinds of the common directory, then the filter dialog. */
    fun openFilter() {
        // The dictionary comes from cache if present, otherwise from the network. A failed load
        // skips the mapping, but the last step still runs on the UI thread.
        notificationsInteractor.notificationRepository.provider
            .load(GetCommonDictRequest(), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess(ResponseMapper(14) as bolts.Continuation<GetCommonDictResponse, Any>)
            .continueWith(TaskFunction(0, this) as bolts.Continuation<Any, Any>, Task.UI_THREAD_EXECUTOR)
    }

    /** The filter dialog's result: its period (epoch millis) and kinds replace the current ones. */
    fun applyFilter(filterResult: NotificationsFilterResult) {
        val interval = filterResult.interval
        // A missing bound stays null. With a null bound buildViewState drops the header row.
        val range = DateRange(
                interval.start?.let { Date(it.toLong()) },
                interval.end?.let { Date(it.toLong()) })
        filter = filter.copy(range, filterResult.notificationKinds)
        load(true)
    }

    /** Keeps the notifications of the chosen kinds, in their order; no kinds keeps them all. */
    fun filterByKinds(task: Task<List<Notification>>, kinds: ArrayList<*>?): List<Notification> {
        // Reads task.result directly, so it is only called from onSuccess, where the load has
        // succeeded.
        return if (kinds == null) {
            task.result
        } else {
            // Only notifications passing contains against the type list are kept, in their
            // original order.
            task.result.filter { kinds.contains(it.kindId) }
        }
    }

    /** A finished load: the list, or an error state and a message. */
    fun showLoaded(task: Task<List<Notification>>): Any? {
        if (task.isFaulted) {
            val error = task.error
            // The resolved message and the exception go to showError, and the same message goes to
            // showMessage.
            viewState.showError(Z6_2(errorMessageFactory.create(task.error), error))
            viewState.showMessage(errorMessageFactory.create(task.error))
        } else {
            viewState.showNotifications(buildViewState(task.result))
        }
        return null
    }

    /** A finished search: the found list, an error, or nothing when a newer search cancelled it. */
    fun showSearchResult(task: Task<List<Notification>>): Any? {
        // A cancelled search was replaced by a newer one. Its result is dropped so it cannot
        // overwrite newer rows.
        if (task.isCancelled) {
            return null
        }
        if (!task.isFaulted) {
            viewState.showNotifications(buildViewState(task.result))
            return null
        }
        viewState.showError(Z6_2(errorMessageFactory.create(task.error), task.error))
        viewState.showMessage(errorMessageFactory.create(task.error))
        return null
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load(false)
    }
}
