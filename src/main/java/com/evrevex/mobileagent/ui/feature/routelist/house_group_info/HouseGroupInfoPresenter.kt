/*
 * Drives the screen for one house group: it loads the group card, the house count and the
 * territory recommendations, turns them into a sorted list of house rows, and runs the finish,
 * suspend, start and resume bypass actions. Loading is a chain of bolts tasks. loadGroupInfo zips
 * the sources, onGroupLoaded reduces them to a Triplet, and GroupInfoContinuation stores groupInfo
 * and groupPosition on the UI thread before rendering. Each bypass action first fetches the
 * current location, then calls the repository and reports on the UI thread. buildViewState reads
 * the shared fields groupInfo, groupPosition, recommendations and searchQuery, so applyFilter
 * needs a load that has already succeeded.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info

import android.location.Location
import app.navigation.ResultCallback
import app.routelist.house.RefreshCallback
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.HouseServices
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.getRecommendations
import com.evrevex.mobileagent.net.RequestState
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.TaskUtils
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen
import app.config2.OfflineSettings
import app.routelist.house.ComparatorAdapter
import app.routelist.house.HouseGroupInfoFilter
import app.routelist.house.HouseGroupInfoModel
import app.routelist.house.HouseListModel
import app.routelist.house.HouseModel
import app.routelist.house.HouseNameComparator
import app.routelist.house.ReloadCallback
import app.routelist6.RouteListHouseRepository
import app.ui.item.GenericValueItem
import app.order2.LocationProvider
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.routelist7.RouteListManager
import bolts.Task
import org.javatuples.Quintet
import org.javatuples.Triplet
import java.util.UUID

/**
 * Listeners and result subscriptions are registered in init when the presenter is built, and both
 * repository listeners are removed in onDestroy. houseId and groupId select the group that every
 * repository call acts on.
 */
@InjectViewState
class HouseGroupInfoPresenter(
        val locationInteractor: LocationProvider,
        val routeListInteractor: RouteListHouseRepository,
        val routeListRepository: RouteListManager,
        val errorMessageFactory: ErrorMessageResolver,
        val router: MainNavigator,
        val settings: OfflineSettings,
        val houseId: String,
        val groupId: Int,
) : BasePresenter<HouseGroupInfoView>() {

    companion object {
        /**
         * Random for each process, so it matches only the errors that startHouseBypass shows and
         * the result subscribed in init. A result delivered under it runs startHouseBypass(true)
         * again.
         */
        val MESSAGE_TAG: String = UUID.randomUUID().toString()

        // Houses are listed only while the group is in process, narrowed by the address query.
        fun filterHousesByAddress(info: HouseGroupInfo, query: String): List<HouseInfo> {
            // The group's state is read from the first house's flat only. An empty house list
            // gives null here, so the result is an empty list.
            val status = info.houses.firstOrNull()?.getFlatStatus()
            if (status != Status.IN_PROCESS) return emptyList()

            val lowercaseQuery = query.lowercase()
            return info.houses.filter {
                // When JsonStringUtils.isEmpty holds for the query, every house passes. Otherwise
                // a house with no full address is dropped and the rest are matched without regard
                // to case, so the query "Lenina" keeps "Ul. Lenina, 5".
                if (!JsonStringUtils.isEmpty(lowercaseQuery)) {
                    val fullAddress: String = it.address?.fullAddress ?: return@filter false
                    if (!fullAddress.lowercase().contains(lowercaseQuery)) {
                        return@filter false
                    }
                }
                true
            }
        }
    }

    /**
     * Set only by GroupInfoContinuation after a successful load, and null until then.
     */
    var groupInfo: HouseGroupInfo? = null

    /**
     * The house count from the last load, handed to HouseListModel as its position.
     */
    var groupPosition = 0

    /**
     * Territory recommendations from the last load, or empty when the dictionary has none.
     */
    var recommendations: List<RecommendationItem> = emptyList()

    val flatIds: HashSet<Any?> = hashSetOf()
    /**
     * buildViewState reads this by house id. A Success entry supplies that house's services, a
     * Loading entry marks the row as loading, and a missing entry leaves the row without services.
     */
    val servicesByHouse: HashMap<String?, RequestState<HouseServices>> = HashMap()
    /**
     * Both callbacks take this presenter. init adds them to the repository and onDestroy removes
     * them.
     */
    val repositoryListener = RefreshCallback(this)
    val repositoryObserver = ReloadCallback(this)
    /**
     * Compared only with DEFAULT, to decide whether the filter-reset action is shown.
     */
    var statusFilter: HouseGroupInfoFilter = HouseGroupInfoFilter.DEFAULT
    var searchQuery = ""

    /**
     * False when no group is loaded or the group has no houses.
     */
    fun isGroupInProcess(): Boolean {
        val firstHouse = groupInfo?.houses?.firstOrNull()
        val status = firstHouse?.getFlatStatus()
        return status == Status.IN_PROCESS
    }

    fun finishBypass(confirmed: Boolean) {
        // Offline mode blocks finishing outright, even when the action is already confirmed.
        if (settings.isOfflineModeEnabled()) {
            viewState.showError("Завершение обхода недоступно в офлайн-режиме")
            return
        }
        // The first call only asks, using request code 1 for this action. A later call with
        // confirmed = true goes ahead.
        if (!confirmed) {
            viewState.showConfirmation(
                    1,
                    "После завершения статус работы изменится на «Отработан»",
            )
            return
        }
        viewState.setProgressVisible(true)
        // finishOn runs after the location task whether or not that task succeeded. The handler
        // runs on the UI thread so that it can touch viewState.
        locationInteractor.location
                .continueWithTask { finishOn(it) }
                .continueWith(object : bolts.Continuation<Boolean, Any?> {
                    override fun then(task: bolts.Task<Boolean>): Any? {
                        viewState.setProgressVisible(false)
                        if (task.isFaulted()) {
                            viewState.showError(errorMessageFactory.create(task.getError()))
                        } else if (java.lang.Boolean.TRUE == task.getResult()) {
                            val screen: FragmentScreen = FragmentScreen(RouteListFragment::class.java)
                            router.navigateToScreen(screen)
                        } else {
                            viewState.showError("Произошла ошибка. Попробуйте повторить попытку позже")
                        }
                        return null
                    }
                }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun suspendBypass(confirmed: Boolean) {
        // Suspending is refused offline, as finishing is, and request code 2 marks its
        // confirmation.
        if (settings.isOfflineModeEnabled()) {
            viewState.showError("Приостановление обхода недоступно в офлайн-режиме")
            return
        }
        if (!confirmed) {
            viewState.showConfirmation(
                    2,
                    "Подомовой обход будет приостановлен. Продолжить?",
            )
            return
        }
        viewState.setProgressVisible(true)
        locationInteractor.location
                .continueWithTask { suspendOn(it) }
                .continueWith(object : bolts.Continuation<Boolean, Any?> {
                    override fun then(task: bolts.Task<Boolean>): Any? {
                        viewState.setProgressVisible(false)
                        if (task.isFaulted()) {
                            viewState.showError(errorMessageFactory.create(task.getError()))
                        } else if (java.lang.Boolean.TRUE != task.getResult()) {
                            viewState.showError("Произошла ошибка. Попробуйте повторить попытку позже")
                        }
                        return null
                    }
                }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun resumeBypass(confirmed: Boolean) {
        // Unlike finish and suspend, offline mode does not block resuming; it only requires
        // confirmation with code 3. Online, the request goes out at once without asking.
        if (settings.isOfflineModeEnabled() && !confirmed) {
            viewState.showConfirmation(
                    3,
                    "Для возобновления подомового обхода требуется отправка запроса в ЕИССД. Продолжить?",
            )
            return
        }
        viewState.setProgressVisible(true)
        locationInteractor.location
                .continueWithTask { startOn(it) }
                .continueWith(object : bolts.Continuation<Boolean, Any?> {
                    override fun then(task: bolts.Task<Boolean>): Any? {
                        viewState.setProgressVisible(false)
                        if (task.isFaulted()) {
                            viewState.showError(errorMessageFactory.create(task.getError()))
                        } else if (java.lang.Boolean.TRUE != task.getResult()) {
                            viewState.showError("Произошла ошибка. Попробуйте повторить попытку позже")
                        }
                        return null
                    }
                }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun startHouseBypass(confirmed: Boolean) {
        // Follows the same flow as resumeBypass, with code 0. Errors are shown with MESSAGE_TAG,
        // so the result subscribed in init can run this again with confirmed = true.
        if (settings.isOfflineModeEnabled() && !confirmed) {
            viewState.showConfirmation(
                    0,
                    "Для начала подомового обхода требуется отправка запроса в ЕИССД. Продолжить?",
            )
            return
        }
        viewState.setProgressVisible(true)
        locationInteractor.location
                .continueWithTask { startOn(it) }
                .continueWith(object : bolts.Continuation<Boolean, Any?> {
                    override fun then(task: bolts.Task<Boolean>): Any? {
                        viewState.setProgressVisible(false)
                        if (task.isFaulted()) {
                            viewState.showErrorWithTag(errorMessageFactory.create(task.getError()), MESSAGE_TAG)
                        } else if (java.lang.Boolean.TRUE != task.getResult()) {
                            viewState.showErrorWithTag(
                                    "Произошла ошибка. Попробуйте повторить попытку позже",
                                    MESSAGE_TAG,
                            )
                        }
                        return null
                    }
                }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * refreshing chooses the refresh spinner over the full loading state. isForceLoad is passed
     * through to getHouseCard.
     */
    fun loadGroupInfo(isForceLoad: Boolean, refreshing: Boolean) {
        if (refreshing) {
            viewState.setRefreshing(true)
        } else {
            viewState.showLoading()
        }
        // One house-card task feeds both the first slot and loadServices, so the card is requested
        // once.
        val houseCardTask = routeListInteractor.getHouseCard(groupId, isForceLoad)
        // The five results are, in order: the group card, the services, the house count, the
        // recommendations and a filter slot fixed to null. If the zipped task fails, onGroupLoaded
        // is skipped and the fault reaches GroupInfoContinuation.
        TaskUtils.zip5(
                houseCardTask,
                houseCardTask.onSuccessTask { loadServices(it) },
                routeListInteractor.houseCount,
                routeListInteractor.dictionaryRepository.loadTerritoryDict().onSuccess { it.result.recommendationList.orEmpty() },
                bolts.Task.forResult<HouseGroupInfoFilter?>(null),
        )
                .onSuccessTask { onGroupLoaded(it) }
                .continueWith(GroupInfoContinuation(refreshing, this), bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /** At the location just found (null without one), the group's flat work is finished on the server. */
    fun finishOn(task: Task<*>): Task<Boolean> =
        routeListInteractor.processHouse(houseId, groupId, task.getResult() as Location?)

    /** At the location just found (null without one), the group's flat work is suspended. */
    fun suspendOn(task: Task<*>): Task<Boolean> =
        routeListInteractor.suspendHouse(houseId, groupId, task.getResult() as Location?)

    /** At the location just found, the group's flat work is started (or resumed), as a house's is. */
    fun startOn(task: Task<*>): Task<Boolean> =
        routeListInteractor.startHouseProcessingAndRefresh(houseId, groupId, task.getResult() as Location?)

    /** The group's services: none are asked for, so the houses' rows show none. */
    fun loadServices(task: Task<*>): Task<HouseServices> {
        // The cast only checks the card's type; a wrong type faults the task.
        task.getResult() as HouseGroupInfo
        // onGroupLoaded drops this empty HouseServices and puts null in the Triplet's middle slot.
        return Task.forResult(HouseServices())
    }

    /** The zipped load: the recommendations and filter are kept; the group and count passed on. */
    fun onGroupLoaded(task: Task<*>): Task<Any?> {
        // The slots follow the order given to zip5 in loadGroupInfo.
        val result = task.getResult() as Quintet<*, *, *, *, *>
        val houseGroupInfo = result.value0 as HouseGroupInfo
        // A house count of 7 becomes Triplet(group, null, 7), and GroupInfoContinuation then
        // stores 7 as groupPosition.
        val intValue = (result.value2 as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        recommendations = (result.value3 as List<RecommendationItem>?) ?: emptyList()
        (result.value4 as HouseGroupInfoFilter?)?.let { statusFilter = it }
        return Task.forResult<Any?>(Triplet(houseGroupInfo, null, intValue))
    }

    /** After a house's flat status was sent: progress off, an error shown, else the group reloads. */
    fun onFlatStateSaved(task: Task<*>): Any? {
        // On success, a forced card load runs, shown as a refresh, so the changed status is loaded
        // again.
        viewState.setProgressVisible(false)
        if (task.isFaulted()) {
            viewState.showError(errorMessageFactory.create(task.getError()))
        } else {
            loadGroupInfo(true, true)
        }
        return null
    }

    /** A filter chosen: the houses are shown again through it. */
    fun applyFilter(filter: HouseGroupInfoFilter) {
        val hp = this

        // Precondition: a load must already have succeeded, because groupInfo is asserted non-null
        // below.
        hp.statusFilter = filter

        hp.viewState.showHouses(
            hp.buildViewState(
                houseGroupInfo = hp.groupInfo!!,
                servicesByHouse = hp.servicesByHouse,
                groupPosition = hp.groupPosition,
                recommendations = hp.recommendations,
                statusFilter = filter
            )
        )

        // The reset action is shown whenever the chosen filter is not DEFAULT.
        hp.viewState.setActionsState(
            hp.isGroupInProcess(),
            hp.statusFilter != HouseGroupInfoFilter.DEFAULT
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first attach loads without forcing and shows the full loading state.
        loadGroupInfo(false, false)
    }

    override fun onDestroy() {
        // Removes the listeners added in init before the base teardown runs.
        routeListRepository.removeRefreshListener(repositoryObserver)
        routeListRepository.removeDataListener(repositoryListener)
        super.onDestroy()
    }

    fun buildViewState(
            houseGroupInfo: HouseGroupInfo,
            servicesByHouse: Map<String?, RequestState<HouseServices>>,
            groupPosition: Int,
            recommendations: List<RecommendationItem>,
            statusFilter: HouseGroupInfoFilter,
    ): HouseListModel {
        val items: MutableList<GenericValueItem<*>> = ArrayList()

        // Uses the presenter's searchQuery rather than a parameter. A group that is not in process
        // yields an empty list.
        val filteredHouses = filterHousesByAddress(houseGroupInfo, searchQuery)
        val houseModels = filteredHouses.map { houseInfo ->
            val flatInfo: HouseInfo.Flat = houseInfo.getFlatFirst()
            val request = servicesByHouse[houseInfo.getHouseId()]
            val services = (request as? RequestState.Success)?.value
            // No services when the state is missing or is not Success.
            val houseServices = services?.getServicesByFlat(flatInfo.number.orEmpty()).orEmpty()

            HouseModel(
                    houseInfo.getHouseId(),
                    houseInfo.address?.getStreetAndHouse().orEmpty(),
                    flatInfo.getStatus(),
                    houseServices,
                    getRecommendations(houseInfo.getRegionKladr(), houseServices, recommendations).firstOrNull()?.text,
                    request is RequestState.Loading,
            )
        }.sortedWith(ComparatorAdapter(HouseNameComparator()))

        items.addAll(houseModels.map { houseModel ->
            GenericValueItem<Any?>(1, houseModel)
        })

        // The third argument is always 0 here.
        return HouseListModel(
                items,
                groupPosition,
                0,
        )
    }

    /**
     * Runs on the UI thread as the last step of loadGroupInfo, for success and failure alike.
     */
    class GroupInfoContinuation(
            val refreshing: Boolean,
            val presenter: HouseGroupInfoPresenter
    ) : bolts.Continuation<Any?, Any?> {
        override fun then(task: bolts.Task<Any?>): Any? {
            // The spinner is stopped before the outcome is checked.
            if (refreshing) {
                presenter.viewState.setRefreshing(false)
            }
            if (!task.isFaulted()) {
                // The Triplet comes from onGroupLoaded: slot 0 holds the group and slot 2 the
                // house count.
                val first: HouseGroupInfo = (task.getResult() as Triplet<*, *, *>).value0 as HouseGroupInfo
                presenter.groupInfo = first
                presenter.groupPosition = ((task.getResult() as Triplet<*, *, *>).value2 as Number).toInt()
                val privateSectorGroupName = first.privateSectorGroupName
                val firstHouse = first.houses.firstOrNull()
                val status = firstHouse?.getFlatStatus()
                // The header takes the first house's flat status, the same value isGroupInProcess
                // checks.
                presenter.viewState.showHeader(
                        HouseGroupInfoModel(
                                status,
                                privateSectorGroupName,
                        )
                )
                presenter.viewState.showHouses(
                        presenter.buildViewState(
                                first,
                                presenter.servicesByHouse,
                                presenter.groupPosition,
                                presenter.recommendations,
                                presenter.statusFilter,
                        )
                )
                presenter.viewState.setActionsState(
                        presenter.isGroupInProcess(),
                        presenter.statusFilter != HouseGroupInfoFilter.DEFAULT,
                )
                return null
            }
            // On failure the loading state is hidden and the error is shown, while the previous
            // groupInfo is kept.
            presenter.viewState.hideLoading()
            presenter.viewState.showError(presenter.errorMessageFactory.create(task.getError()))
            return null
        }
    }

    interface Factory {
        fun create(
                groupId: Int,
                houseId: String,
        ): HouseGroupInfoPresenter
    }

    init {
        // Registered at construction, before any view attaches; onDestroy removes both.
        routeListRepository.dataListeners.add(repositoryListener)
        routeListRepository.refreshListeners.add(repositoryObserver)
        subscribe(MESSAGE_TAG, object : ResultCallback {
            override fun onResult(result: Any?) {
                startHouseBypass(true)
            }
        })
        // A filter delivered under HouseGroupInfoView.TAG is applied at once. The result must be a
        // HouseGroupInfoFilter, or the cast throws.
        subscribe(
                HouseGroupInfoView.TAG,
                ResultCallback { applyFilter(it as HouseGroupInfoFilter) }
        )
    }
}
