/*
 * Loads one house's info and its entrances, turns them into rows for HouseEntrancesView and keeps
 * the last result. A listener is registered with RouteListManager on construction and removed in
 * onDestroy. loadEntrances starts the work as bolts tasks. LoadCallback, run on the UI thread,
 * then stores the result and shows the built rows, or shows an error message. The first load runs
 * when the view first attaches.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_entrances

import com.evrevex.mobileagent.io.model.routelist.HouseEntrance
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.ui2.ActionItem as ActionModel
import app.routelist2.HouseEntrancesRefreshCallback
import entrances.HouseEntrancesView
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.routelist6.RouteListHouseRepository
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.routelist7.RouteListManager
import bolts.Task
import bolts.Continuation
import org.javatuples.Pair as Tuple
import com.evrevex.mobileagent.io.model.routelist.toEntrances
import app.ui.ErrorMessageResolver

@InjectViewState
class HouseEntrancesPresenter(
        private val routeListInteractor: RouteListHouseRepository,
        private val routeListRepository: RouteListManager,
        private val errorMessageFactory: ErrorMessageResolver,
        val router: MainNavigator,
        val houseId: String
) : BasePresenter<HouseEntrancesView>() {

    /**
     * Registered in init and removed in onDestroy, so the manager does not keep calling a
     * destroyed presenter.
     */
    private val repositoryListener = HouseEntrancesRefreshCallback(this)

    /**
     * Holds the last successful load; only LoadCallback sets it.
     */
    private var houseInfo: HouseInfo? = null
    private var entrances: List<HouseEntrance>? = null

    init {
        routeListRepository.dataListeners.add(repositoryListener)
    }

    /**
     * withLoading picks the progress style: true shows full-screen progress, and false switches
     * the lce views to loading. refresh is passed to both house info requests.
     */
    fun loadEntrances(refresh: Boolean, withLoading: Boolean) {
        if (withLoading) {
            viewState.setLoading(true)
        } else {
            viewState.showLoading()
        }

        // Pairs the house info with an entrance list built from a second house info request and
        // the territory dictionary; a null toEntrances result becomes an empty list.
        TaskUtils.zip2(
                routeListInteractor.getHouseInfo(houseId, refresh) as Task<HouseInfo>,
                TaskUtils.zip2(
                        routeListInteractor.getHouseInfo(houseId, refresh),
                        routeListInteractor.dictionaryRepository.loadTerritoryDict()
                ).onSuccess(
                        { task -> val result = task.result; (result.value0 as HouseInfo).toEntrances(result.value1).orEmpty() }
                )
        ).continueWith(LoadCallback(withLoading, this), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Runs on Task.UI_THREAD_EXECUTOR, so the view state is updated from the main thread.
     */
    class LoadCallback(
            private val withLoading: Boolean,
            private val presenter: HouseEntrancesPresenter
    ) : Continuation<Tuple<HouseInfo, List<HouseEntrance>>, Any?> {
        override fun then(task: Task<Tuple<HouseInfo, List<HouseEntrance>>>): Any? {
            // Clears only the full-screen progress here; the lce loading state is hidden only in
            // the failure branch below.
            if (withLoading) {
                presenter.viewState.setLoading(false)
            }

            if (!task.isFaulted) {
                presenter.houseInfo = task.result.value0
                presenter.entrances = task.result.value1
                presenter.viewState.showEntrances(buildModel(presenter.houseInfo!!, presenter.entrances ?: emptyList()))
            } else {
                presenter.viewState.hideLoading()
                presenter.viewState.showMessage(presenter.errorMessageFactory.create(task.error))
            }
            return null
        }

        /**
         * Builds rows in the adapter's view types: the address title, an alert when any entrance
         * was sent for revision, then one entrance row for each number from 1 to the entrance
         * count.
         */
        private fun buildModel(houseInfo: HouseInfo, entrances: List<HouseEntrance>): TypedItem<ArrayList<TypedItem<*>>> {
            // view types: 1 - title, 2 - entrance action, 3 - alert
            val items = ArrayList<TypedItem<*>>()

            items.add(TypedItem(1, houseInfo.address?.fullAddress))

            val sentRevEntrance = entrances.firstOrNull { it.isSentRevision }
            if (sentRevEntrance != null) {
                // Joins the fixed text and the first such entrance's comment with "<br>"; a null
                // or empty comment leaves the fixed text alone.
                val message = listOfNotNull("Отчет не принят", sentRevEntrance.comment?.takeIf { it.isNotEmpty() }).joinToString("<br>")
                items.add(TypedItem(3, AlertViewHolder.AlertModel(message, 2)))
            }

            // A missing or non-positive count still gives one row, for entrance 1.
            val entrancesQty = houseInfo.entranceQuantity?.takeIf { it > 0 } ?: 1
            val inWorkEntrance = entrances.firstOrNull { it.isInWork }
            var isAvailable = inWorkEntrance == null
            for (i in 1..entrancesQty) {
                // When several records share a number, the first one wins.
                val entrance = entrances.firstOrNull { it.number == i }

                // icon drawable resource and enabled state
                val (iconRes, isInWork) = when {
                    entrance == null -> 2131230991 to isAvailable
                    entrance.isInWork -> 2131230991 to (entrance == inWorkEntrance)
                    entrance.isSentRevision -> 2131231018 to isAvailable
                    else -> 2131231016 to false
                }

                (entrance ?: HouseEntrance(number = i)).let {
                    val model = TypedItem(2, ActionModel("${it.number} подъезд", iconRes))
                    model.enabled = isInWork
                    model.payload = it
                    items.add(model)
                }
            }

            // The fragment reads only the wrapped list.
            return TypedItem(1, items)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first load refreshes and uses the lce loading views rather than full-screen
        // progress.
        loadEntrances(true, false)
    }

    override fun onDestroy() {
        routeListRepository.removeDataListener(repositoryListener)
        super.onDestroy()
    }

    /**
     * Called by the fragment with its "house_id" argument.
     */
    interface HouseEntrancesPresenterFactory {
        fun create(houseId: String): HouseEntrancesPresenter
    }
}
