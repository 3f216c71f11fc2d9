/*
 * Drives the house card screen. It loads a house's details, recommendations, count, services and
 * stored filter, turns them into a header model with a bar chart and a grouped flat list, and
 * pushes both to the Moxy view state. Loading joins five Bolts tasks, maps them in mapLoaded
 * (which may fetch stats), and finishes on the UI thread in LoadContinuation, which stores house
 * and currentPosition for later calls. applyFilter rebuilds the list from those cached fields, so
 * it needs a completed load first. The four route actions share one pattern: offline check or
 * confirmation, blocking progress, a location task, a route continuation, then a reload,
 * navigation or message.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info

import android.content.Context
import androidx.core.content.ContextCompat
import app.charts.BarEntry
import app.concurrent.ThreadPools
import app.config2.OfflineSettings
import app.dao.FilterInfoCallable
import app.dao.HouseInfoFilterInsertCallable
import android.os.Bundle
import app.dialog.ResultListener
import app.navigation.ResultCallback
import app.navigation.MainNavigator
import app.order2.LocationProvider
import app.routeflow.FinishRouteContinuation
import app.routeflow.SuspendRouteContinuation
import app.routelist6.RouteListHouseRepository
import app.routelist7.RouteListManager
import app.routeresume.ResumeRouteContinuation
import app.routestart.StartRouteContinuation
import app.tasks.HouseInfoContinuation
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen
import app.ui.houseinfo.FlatListModel
import app.ui.houseinfo.FlatModelMapper
import app.ui.houseinfo.FlatNumberComparator
import app.ui.houseinfo.FlatVisibilityFilter
import app.ui.houseinfo.HouseInfoModel
import app.routelist6.HouseStatsFinder
import app.ui.houseinfo.FlatPositionLoader
import org.javatuples.Quintet
import org.javatuples.Triplet
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.charts.BarModel
import com.evrevex.mobileagent.io.model.charts.LegendItem
import com.evrevex.mobileagent.io.model.routelist.FlatStatus
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.HouseServices
import com.evrevex.mobileagent.io.model.routelist.HouseStats
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.NaturalOrderComparator
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.TaskUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import moxy.InjectViewState

/**
 * Moxy-injected presenter created through HouseInfoPresenterFactory, which supplies houseId.
 * houseId must be numeric text, since the loads parse it with toLong and toInt.
 */
@InjectViewState
class HouseInfoPresenter @AssistedInject constructor(
    private val locationInteractor: LocationProvider,
    @JvmField val routeListInteractor: RouteListHouseRepository,
    private val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    @JvmField val router: MainNavigator,
    private val context: Context,
    val settings: OfflineSettings,
    @Assisted @JvmField val houseId: String
) : BasePresenter<HouseInfoFilterView>() {

    /**
     * Set by LoadContinuation after each successful load and null until then, so applyFilter
     * depends on a finished load.
     */
    @JvmField var house: HouseInfo? = null
    /**
     * Flat position from the last load, taken from the third value of the loaded triplet. It is
     * passed to buildViewModel as the flat to focus.
     */
    var currentPosition = 0

    /**
     * Substring matched against flat numbers in filterFlats, where an empty value shows every
     * flat. It is read only when the list is rebuilt.
     */
    var searchQuery: String = ""

    /**
     * A repository refresh triggers a forced reload with progress. The listener is removed in
     * onDestroy so the repository stops calling a destroyed presenter.
     */
    private val repositoryListener = object : RouteListManager.RefreshListener {
        override fun onRefresh() = loadHouseInfo(true, true)
    }

    // кэш "рекомендаций"
    var recommendations: List<RecommendationItem> = emptyList()

    /**
     * Services of the house, replaced on each load. Its data keys also add flats that the house
     * info lacks.
     */
    var services: HouseServices = HouseServices()
    val selectedServices: HashMap<String, Any?> = HashMap()
    /**
     * Starts at DEFAULT and is replaced by a stored filter on load and by applyFilter. Its options
     * and range shape the flat list.
     */
    var filterMode = HouseInfoFilter.DEFAULT

    /**
     * Read once at construction. The route actions read settings.isOfflineModeEnabled() again on
     * every call.
     */
    val offline: Boolean = settings.isOfflineModeEnabled()

    /**
     * callbackTag is the retry tag passed with startRoute errors, so a positive answer restarts
     * the route as already confirmed. The filter dialog result arrives under TO_STRING_MARKER and
     * must be a HouseInfoFilter, or the cast throws.
     */
    init {
        routeListRepository.refreshListeners.add(repositoryListener)
        subscribe(callbackTag, object : ResultListener() {
            override fun onPositive(payload: Bundle?) = startRoute(true)
        })
        subscribe(HouseInfoFilterView.TO_STRING_MARKER, ResultCallback { applyFilter(it as HouseInfoFilter) })
    }

    override fun onDestroy() {
        routeListRepository.removeRefreshListener(repositoryListener)
        super.onDestroy()
    }

    /**
     * The first attach loads without forcing a refresh and shows content instead of the progress
     * indicator.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadHouseInfo(false, false)
    }

    /**
     * Starts five loads and joins them. Only the recommendations task is chained, because it needs
     * the house info result. The results keep zip order, which mapLoaded relies on when it casts
     * them to a Quintet.
     */
    fun loadHouseInfo(forceRefresh: Boolean, showProgress: Boolean) {
        if (showProgress) viewState.showProgress(true) else viewState.showContent()

        val houseInfoTask = routeListInteractor.getHouseInfo(houseId, forceRefresh)
        val recommendationsTask = houseInfoTask.onSuccessTask(HouseInfoContinuation(4, this))
        val countTask = routeListInteractor.getHouseCount()
        val cardTask = routeListInteractor.getHouseServices(houseId, null, null)
        // Fifth value: mapLoaded reads it as the stored HouseInfoFilter? for this house, loaded
        // from houseCardStore on ThreadPools.singleExecutor.
        val statsTask = bolts.Task.call(
            FilterInfoCallable(routeListRepository.houseCardStore, houseId.toLong(), 0),
            ThreadPools.singleExecutor
        )

        // If the joined task faults, onSuccessTask skips mapLoaded and passes the fault on to
        // LoadContinuation, which runs on the UI thread.
        TaskUtils.zip5(
            houseInfoTask,
            recommendationsTask,
            countTask,
            cardTask,
            statsTask
        ).onSuccessTask { mapLoaded(it, forceRefresh) }
            .continueWith(LoadContinuation(showProgress, this), bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The first call with confirmed false shows confirmation id 1 and stops, and the finish
     * request runs only on a call with confirmed true. Offline mode refuses it at either step.
     */
    fun finishRoute(confirmed: Boolean) {
        if (settings.isOfflineModeEnabled()) {
            viewState.showMessage("Завершение обхода недоступно в офлайн-режиме")
            return
        }
        if (!confirmed) {
            viewState.showConfirmation(
                1,
                "После завершения статус работы изменится на «Отработан»"
            )
            return
        }
        viewState.showBlockingProgress(true)
        locationInteractor.location
            .continueWithTask(FinishRouteContinuation(5, this))
            .continueWith({ task ->
                viewState.showBlockingProgress(false)
                // A faulted task shows the resolved error message. Otherwise only a result of
                // exactly true counts as success, so false or null shows the generic message.
                // Success leaves this screen for the route list.
                if (!task.isFaulted()) {
                    if (task.getResult() == true) {
                        router.navigateTo(FragmentScreen(RouteListFragment::class.java))
                    } else {
                        viewState.showMessage("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                } else {
                    viewState.showMessage(errorMessageFactory.create(task.getError()))
                }
                null
            }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Same flow as finishRoute with confirmation id 2, but success reloads this house with a
     * forced refresh instead of navigating away.
     */
    fun suspendRoute(confirmed: Boolean) {
        if (settings.isOfflineModeEnabled()) {
            viewState.showMessage("Приостановление обхода недоступно в офлайн-режиме")
            return
        }
        if (!confirmed) {
            viewState.showConfirmation(
                2,
                "Поквартирный обход будет приостановлен. Продолжить?"
            )
            return
        }
        viewState.showBlockingProgress(true)
        locationInteractor.location
            .continueWithTask(SuspendRouteContinuation(4, this))
            .continueWith({ task ->
                viewState.showBlockingProgress(false)
                if (!task.isFaulted()) {
                    if (task.getResult() == true) {
                        loadHouseInfo(true, true)
                    } else {
                        viewState.showMessage("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                } else {
                    viewState.showMessage(errorMessageFactory.create(task.getError()))
                }
                null
            }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Unlike finish and suspend, offline mode does not refuse this action. Online it runs without
     * a confirmation. Success forces a reload of the house.
     */
    fun resumeRoute(confirmed: Boolean) {
        // in offline mode the request has to be confirmed first
        if (settings.isOfflineModeEnabled() && !confirmed) {
            viewState.showConfirmation(
                3,
                "Для возобновления поквартирного обхода требуется отправка запроса в ЕИССД. Продолжить?"
            )
            return
        }
        viewState.showBlockingProgress(true)
        locationInteractor.location
            .continueWithTask(ResumeRouteContinuation(6, this))
            .continueWith({ task ->
                viewState.showBlockingProgress(false)
                if (!task.isFaulted()) {
                    if (task.getResult() == true) {
                        loadHouseInfo(true, true)
                    } else {
                        viewState.showMessage("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                } else {
                    viewState.showMessage(errorMessageFactory.create(task.getError()))
                }
                null
            }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Same gating as resumeRoute, with confirmation id 0. Both failure branches use
     * showErrorWithRetry with callbackTag, and the init subscription turns a retry into
     * startRoute(true), so the confirmation is not shown again.
     */
    fun startRoute(confirmed: Boolean) {
        // in offline mode the request has to be confirmed first
        if (settings.isOfflineModeEnabled() && !confirmed) {
            viewState.showConfirmation(
                0,
                "Для начала поквартирного обхода требуется отправка запроса в ЕИССД. Продолжить?"
            )
            return
        }
        viewState.showBlockingProgress(true)
        locationInteractor.location
            .continueWithTask(StartRouteContinuation(8, this))
            .continueWith({ task ->
                viewState.showBlockingProgress(false)
                if (!task.isFaulted()) {
                    if (task.getResult() == true) {
                        loadHouseInfo(true, true)
                    } else {
                        viewState.showErrorWithRetry(
                            "Произошла ошибка. Попробуйте повторить попытку позже",
                            callbackTag
                        )
                    }
                } else {
                    viewState.showErrorWithRetry(
                        errorMessageFactory.create(task.getError()),
                        callbackTag
                    )
                }
                null
            }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Final UI-thread step of loadHouseInfo. On success it stores the house and position, then
     * pushes the header model, the flat list and the apply-button state, in that order.
     */
    private class LoadContinuation(
        private val showProgress: Boolean,
        private val presenter: HouseInfoPresenter
    ) : bolts.Continuation<Triplet<HouseInfo, HouseStats?, Int>, Any?> {

        override fun then(task: bolts.Task<Triplet<HouseInfo, HouseStats?, Int>>): Any? {
            // Progress was shown only when showProgress was set. The fault branch also calls
            // hideProgress in every case.
            if (showProgress) presenter.viewState.showProgress(false)
            if (task.isFaulted()) {
                presenter.viewState.hideProgress()
                presenter.viewState.showMessage(
                    presenter.errorMessageFactory.create(task.getError())
                )
            } else {
                val info = task.getResult().value0
                presenter.house = info
                presenter.currentPosition = task.getResult().value2

                // Assumes the house has an address. A null address throws here, before anything is
                // shown.
                val address = info.address!!.fullAddress

                // Missing port counts are shown as --.
                val portsTotal = DisplayFormats.defaultIfEmpty(info.portUsedQuantity, "--")
                val portFree = DisplayFormats.defaultIfEmpty(info.portFreeQuantity, "--")
                val status = info.getFlatStatus()

                // A null competitor count shows as 0. hasCompetitors is true when either list
                // exists, even if that list is empty.
                val competitorsNumber = (info.competitorCount ?: 0).toString()
                val hasCompetitors =
                    info.competitorList != null || info.technologyList != null

                // Stats are null when mapLoaded skipped them, and the chart then gets no bars.
                // Otherwise it gets three bars in order: all flats, finished flats and flats with
                // ORDER status, each with a matching legend entry and colour.
                val stats: HouseStats? = task.getResult().value1
                val bars = ArrayList<BarModel>()
                stats?.let {
                                bars.add(
                                    BarModel(
                                        BarEntry(
                                            it.getFlatQuantity().toFloat(),
                                            ContextCompat.getColor(presenter.context, R.color.colorMain)
                                        ),
                                        LegendItem(
                                            presenter.context.getString(R.string.flat_info_stat_all),
                                            it.getFlatQuantity().toString(),
                                            ContextCompat.getColor(presenter.context, R.color.colorMain)
                                        )
                                    )
                                )
                                bars.add(
                                    BarModel(
                                        BarEntry(
                                            it.getFinishedFlat().toFloat(),
                                            ContextCompat.getColor(presenter.context, R.color.colorPrimary)
                                        ),
                                        LegendItem(
                                            presenter.context.getString(R.string.flat_info_stat_finished),
                                            it.getFinishedFlat().toString(),
                                            ContextCompat.getColor(presenter.context, R.color.colorPrimary)
                                        )
                                    )
                                )
                                bars.add(
                                    BarModel(
                                        BarEntry(
                                            it.getFlatQuantity(FlatStatus.ORDER).toFloat(),
                                            ContextCompat.getColor(presenter.context, R.color.colorPrimaryDark)
                                        ),
                                        LegendItem(
                                            presenter.context.getString(R.string.flat_info_stat_order),
                                            it.getFlatQuantity(FlatStatus.ORDER).toString(),
                                            ContextCompat.getColor(presenter.context, R.color.colorPrimaryDark)
                                        )
                                    )
                                )
                            }

                presenter.viewState.showAddress(
                    HouseInfoModel(
                        status,
                        address,
                        portsTotal,
                        portFree,
                        competitorsNumber,
                        hasCompetitors,
                        bars
                    )
                )

                // The flat list model goes to showError. It is built from the services, filter and
                // recommendations that mapLoaded cached.
                presenter.viewState.showError(
                    presenter.buildViewModel(
                        presenter.currentPosition,
                        info,
                        presenter.services,
                        presenter.filterMode,
                        presenter.recommendations,
                        presenter.selectedServices
                    )
                )

                // The first flag is whether the house status is IN_PROCESS, and the second is
                // whether a non-default filter is active.
                presenter.viewState.setApplyEnabled(
                    presenter.house?.getFlatStatus() == Status.IN_PROCESS,
                    presenter.filterMode != HouseInfoFilter.DEFAULT
                )
            }
            return null
        }
    }

    /**
     * filterFlats picks the flats, which are then sorted by number in natural order and optionally
     * cut to the filter range. They are mapped with their index, filtered for visibility, and
     * split into active flats first and processed ones under a header. When no flats are picked,
     * the item list is empty.
     */
    fun buildViewModel(
        queryFlat: Int,
        houseInfo: HouseInfo,
        services: HouseServices,
        filterMode: HouseInfoFilter,
        recommendations: List<RecommendationItem>,
        selectedServices: Map<String, Any?>
    ): FlatListModel {
        val list = ArrayList<Any>()
        val allFlats = filterFlats(houseInfo, searchQuery, services)
        if (CollectionUtils.isNotEmpty(allFlats)) {
            val hideProcessed =
                filterMode.options.contains(HouseInfoFilter.Option.HIDE_STATUS_PROCESSED)
            val hideServices =
                filterMode.options.contains(HouseInfoFilter.Option.HIDE_SERVICES)

            val flatNumberComparator = FlatNumberComparator(NaturalOrderComparator())

            var sortedFlats = allFlats.sortedWith(flatNumberComparator)
            // only the visible range of the list is shown, if it fits
            val range = filterMode.range
            // The range is applied only if it lies wholly inside the sorted list. With 25 flats,
            // 0..9 keeps the first 10, but 20..29 fails the check and all 25 stay.
            if (range != null && range.first >= 0 && range.last < sortedFlats.size) {
                sortedFlats = sortedFlats.slice(range)
            }

            // The mapper gets indices relative to the sliced list, so with range 10..19 the first
            // mapped flat has index 0.
            val filteredFlats = sortedFlats
                .asSequence()
                .mapIndexed(FlatModelMapper(queryFlat, houseInfo, services, filterMode, recommendations, selectedServices))
                .filter(FlatVisibilityFilter(hideProcessed, hideServices))
                .toList()

            val activeFlats = filteredFlats.filter { !it.isProcessed }
            val processedFlats = filteredFlats.filter { it.isProcessed }

            // Item type 1 carries a flat model and type 2 carries a header text. The header and
            // processed flats are added only when there are any processed flats.
            activeFlats.forEach { list.add(GenericValueItem(1, it)) }
            if (processedFlats.isNotEmpty()) {
                list.add(GenericValueItem(2, "Квартиры без номера"))
                processedFlats.forEach { list.add(GenericValueItem(1, it)) }
            }
        }

        // The third value is the range start, or 0 when there is no range. It is the start even
        // when the range check above did not slice the list.
        return FlatListModel(list, queryFlat, filterMode.range?.first ?: 0)
    }

    /**
     * Dagger fills the other constructor arguments, and the caller passes only houseId.
     */
    @AssistedFactory
    interface HouseInfoPresenterFactory {
        fun create(houseId: String): HouseInfoPresenter
    }

    /**
     * The loaded house, its recommendations, the first flat to show, its services and the stored
     * filter: a house in work (flat work in process or suspended) gets its stats from the server
     * too, unless offline.
     */
    @Suppress("UNCHECKED_CAST")
    fun mapLoaded(task: bolts.Task<*>, forceRefresh: Boolean): bolts.Task<Triplet<HouseInfo, HouseStats?, Int>> {
        // Unchecked cast whose value order matches the zip in loadHouseInfo.
        val result = task.result as Quintet<HouseInfo, List<RecommendationItem>?, Int, HouseServices, HouseInfoFilter?>
        val houseInfo = result.value0
        val position = result.value2
        // Null recommendations become an empty list. A null stored filter leaves filterMode as it
        // was, so a filter applied earlier survives a reload.
        recommendations = result.value1 ?: emptyList()
        services = result.value3
        result.value4?.let { filterMode = it }

        val flatStatus = houseInfo.getFlatStatus()
        // Only IN_PROCESS or SUSPENDED flats with offline mode off load the stats. All others
        // return at once with a null second value.
        if ((flatStatus != Status.IN_PROCESS && flatStatus != Status.SUSPENDED) || settings.isOfflineModeEnabled()) {
            return bolts.Task.forResult(Triplet.with(houseInfo, null, position))
        }
        // Stats are fetched as a list and picked by houseId as an Int. FlatPositionLoader then
        // pairs them with the house and position in the same triplet shape.
        return routeListInteractor.getHouseStats(null, forceRefresh)
            .onSuccess(HouseStatsFinder(houseId.toInt()))
            .continueWith(FlatPositionLoader(houseInfo, position)) as bolts.Task<Triplet<HouseInfo, HouseStats?, Int>>
    }

    /** A filter picked in the filter dialog: the flats are listed again through it. */
    fun applyFilter(filter: HouseInfoFilter) {
        // Reuses the house, services and recommendations cached by the last load. house must
        // already be loaded, or the !! throws.
        filterMode = filter
        viewState.showError(buildViewModel(currentPosition, house!!, services, filter, recommendations, selectedServices))
        viewState.setApplyEnabled(house?.getFlatStatus() == Status.IN_PROCESS, filterMode != HouseInfoFilter.DEFAULT)
        // A non-default filter is stored for the house. A default one clears the stored filter
        // instead.
        val store = routeListRepository.houseCardStore
        // The store write or delete runs in the background, and its result is neither awaited nor
        // checked. The on-screen list is already updated before it runs.
        if (filter != HouseInfoFilter.DEFAULT) {
            bolts.Task.call(HouseInfoFilterInsertCallable(store, filter, houseId.toLong()), ThreadPools.singleExecutor)
        } else {
            bolts.Task.call({ store.houseInfoFilterDao.deleteByHouseId(houseId.toLong()) }, ThreadPools.singleExecutor)
        }
    }

    companion object {

        @JvmField
        val TAG: String = HouseInfoPresenter::class.java.simpleName

        /**
         * Generated once per process when the class loads, so every presenter instance shares the
         * same retry tag.
         */
        @JvmField
        val callbackTag: String = UUID.randomUUID().toString()

        /**
         * Builds the candidate flats from the house's own flats plus a numbered flat for each
         * service key that no existing flat has. A house not IN_PROCESS gets an empty list. A
         * non-empty query keeps flats whose number contains it, so query 1 keeps 1, 10 and 21 and
         * drops flats without a number.
         */
        @JvmStatic
        fun filterFlats(houseInfo: HouseInfo, query: String, houseServices: HouseServices): ArrayList<HouseInfo.Flat> {

            val flats = ArrayList<HouseInfo.Flat>()

            // The flats are copied so that the house's own list is left unchanged, and a null list
            // counts as empty.
            val originalFlats = ArrayList(houseInfo.flats.orEmpty())

            val knownFlats = originalFlats.mapNotNull { it.number }.toSet()
            val withoutNumber = houseServices.data.keys
                .filter { !knownFlats.contains(it) }
                .map { HouseInfo.Flat(number = it) }
            val allFlats = ArrayList(originalFlats + withoutNumber)

            if (houseInfo.getFlatStatus() == Status.IN_PROCESS && CollectionUtils.isNotEmpty(allFlats)) {
                if (StringUtils.isNotEmpty(query)) {
                    allFlats.forEach {
                        if (it.number?.contains(query) == true) {
                            flats.add(it)
                        }
                    }
                } else {
                    flats.addAll(allFlats)
                }
            }

            return flats
        }

    }

}
