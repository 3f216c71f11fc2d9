package com.evrevex.mobileagent.ui.feature.notifications

import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateRange
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.equipment2.PresenterUpdateCallback
import app.ui.ErrorMessageResolver
import imaging.ImageScaler
import app.order2.DocumentInteractor
import app.order2.FlagTitleMapper
import app.ui.item.GenericValueItem
import listview.TaskContinuation
import moxy.InjectViewState
import app.myapplications.MyApplicationsTask
import app.navigation.MainNavigator
import app.notifications.NotificationModel
import app.notifications.NotificationSearchFunction
import app.notifications.NotificationsFilter
import app.di.orderdetails.PresenterCallback
import resources.CollectionFormatter
import strings.ParamJoiner
import bolts.CancellationToken
import tasks.CancellationTokenSource
import bolts.Task
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@InjectViewState
class NotificationsPresenter(
    private val notificationsInteractor: DocumentInteractor,
    private val errorMessageFactory: ErrorMessageResolver,
    private val router: MainNavigator
) : BasePresenter<NotificationsView>() {

    /**
     * Kept even when too short to search; load() sends any query longer than one character to
     * search() instead of a plain load.
     */
    private var searchQuery: String = ""
    /**
     * Each search cancels this source and replaces it, so only the newest query's result reaches
     * the view.
     */
    private var pagination: CancellationTokenSource = CancellationTokenSource()
    /**
     * Reference value that buildViewState compares with the current filter to report whether a
     * non-default filter is active.
     */
    private val defaultFilter: NotificationsFilter = createDefaultFilter()
    private var filter: NotificationsFilter = createDefaultFilter()
    /**
     * Must stay the same instance; onDestroy removes exactly this object from the observable.
     */
    private val notificationsListener: (Any?) -> Unit = FlagTitleMapper(1, this)

    init {
        notificationsInteractor.notificationsObservable.addObserver(notificationsListener)
        addResultListener(NotificationsView.LABEL, PresenterUpdateCallback(this, 3))
    }

    companion object {
        /**
         * Default period runs from the start of the day six months ago to the end of today.
         */
        private fun createDefaultFilter(): NotificationsFilter {
            val instance = Calendar.getInstance()
            val date = DateUtils.endOfDay(instance.time, instance)
            // The end date is taken before this shift, because the same Calendar is reused for the
            // start date.
            instance.add(Calendar.MONTH, -6)
            val date2 = DateUtils.startOfDay(instance.time, instance)
            return NotificationsFilter(DateRange(date2, date), null)
        }
    }

    /**
     * A one-character query is stored but not searched. An empty query is searched like any other.
     * Every call cancels the search still in flight.
     */
    fun search(search: String) {
        this.searchQuery = search
        if (search.length == 1) {
            return
        }
        this.pagination.cancel()
        this.pagination = CancellationTokenSource()
        val token: CancellationToken = this.pagination.token()
        val period: NotificationsFilter = this.filter
        val range = period.period
        val date = range.start
        val date2 = range.end
        val kinds = period.notificationKinds
        // A zero delay tied to the token lets a cancelled search stop before its background work
        // starts; the result is handled on the UI executor.
        val task = Task.delay(0L, token)
        task.then(NotificationSearchFunction(this, search, date, date2, kinds), Task.BACKGROUND_EXECUTOR, token).onComplete(
            MyApplicationsTask(2, this), Task.UI_THREAD_EXECUTOR, null
        )
    }

    /**
     * Pull-to-refresh passes true and skips the full-screen loading state. Notification kinds from
     * the filter are applied in the continuation after loading.
     */
    fun load(refresh: Boolean) {
        if (this.searchQuery.length > 1) {
            search(this.searchQuery)
            return
        }
        if (!refresh) {
            viewState.showLoading()
        }
        val period: NotificationsFilter = this.filter
        val range = period.period
        val date = range.start
        val date2 = range.end
        val task = this.notificationsInteractor.repository.loadNotifications(refresh, date, date2).continueWith(
            TaskContinuation(21, period.notificationKinds)
        )
        task.onComplete(PresenterCallback(this, 1), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Rows use view type 1 for the period label and 2 for notifications. The label appears only
     * when the list is non-empty and both period ends are set. An empty list produces the
     * no-notifications message instead.
     */
    fun buildViewState(list: List<Notification>): ImageScaler {
        val adapter = this.filter
        val defaultFilter = this.defaultFilter
        val arrayList = ArrayList<GenericValueItem?>()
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
            // Item dates use DateUtils.timeZone; the period label above uses the device default
            // zone.
            simpleDateFormat2.timeZone = DateUtils.timeZone
            val notification = list.get(index)
            // Title and text are rendered from HTML to plain text and trimmed.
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
        return ImageScaler(
            arrayList,
            this.searchQuery,
            adapter != defaultFilter,
            if (list.isEmpty()) CollectionFormatter.buildMessage(
                "У Вас пока нет уведомлений за период ",
                str,
                ". Попробуйте выбрать другой период или изменить условия фильтра"
            ) else null
        )
    }

    /**
     * Removing the listener first stops the interactor's observable from keeping this presenter
     * alive.
     */
    override fun onDestroy() {
        this.notificationsInteractor.notificationsObservable.removeObserver(this.notificationsListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first load shows the loading state because refresh is false.
        load(false)
    }
}
