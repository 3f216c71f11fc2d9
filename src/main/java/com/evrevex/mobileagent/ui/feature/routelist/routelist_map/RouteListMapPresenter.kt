package com.evrevex.mobileagent.ui.feature.routelist.routelist_map

import android.content.Context
import android.location.Location
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.filter
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.StyledTextBuilder
import com.evrevex.mobileagent.util.TaskUtils
import app.order2.LocationProvider
import app.ui.item.ParcelableItem
import app.location.LocationBatch
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.presenter.RouteListFilter
import routelist.ItemSelectedCallback
import routelist.RouteListMapModel
import routelist.RouteListMapState
import routelist.RouteListMapView
import routelist.RouteListPresenterCallback
import routelist.SelectionMode
import app.routelist7.RouteListManager
import app.routelist6.RouteListHouseRepository
import bolts.Task
import app.ui.ErrorMessageResolver

@InjectViewState
class RouteListMapPresenter(
    filter: RouteListFilter,
    private val router: MainNavigator,
    private val errorMessageFactory: ErrorMessageResolver,
    private val context: Context,
    private val locationInteractor: LocationProvider,
    private val routeListInteractor: RouteListHouseRepository,
    private val routeListRepository: RouteListManager
) : BasePresenter<RouteListMapView>() {

    /**
     * The presenter starts with no location and no house cards, only the given filter, until the
     * first load finishes.
     */
    private var state = RouteListMapState(null, null, filter, true)

    /**
     * This listener is registered only while a view is attached (see attachView and detachView).
     */
    private val locationListener = object : Any() {
        fun onLocationBatch(batch: LocationBatch) {
            val location = batch.locations.lastOrNull()
            location?.let {
                it.latitude
                it.longitude
                val previousLocation = state.currentLocation
                // Only a known previous location that moved far enough counts as an update
                if (previousLocation == null || previousLocation == it || previousLocation.distanceTo(it) < LOCATION_DISTANCE_THRESHOLD) {
                    return
                }
                // With radius ANY, the location is stored in place without re-filtering the houses
                // or moving the map.
                if (state.filter.radius == RouteListFilter.RadiusFilter.ANY) {
                    state.currentLocation = it
                } else {
                    // Filtering depends on the current location, so the list is filtered again
                    // before the map is moved to the new point.
                    applyState(state.copy(currentLocation = it))
                    viewState.showMapState(RouteListMapAction.ShowLocation(it))
                }
            }
        }
    }

    private val repositoryListener = RouteListPresenterCallback(this)

    /**
     * The repository listener is removed in onDestroy. Each selection mode gets its own result
     * callback under the key from keyFor.
     */
    init {
        routeListRepository.dataListeners.add(repositoryListener)
        SelectionMode.entries.forEach { mode ->
            subscribe(keyFor(mode.name), ItemSelectedCallback(this, mode))
        }
    }

    /**
     * The key is the class name plus the mode name, for example "…RouteListMapPresenterSTATUS".
     * showOptions sends the same key so a choice returns to the callback for that mode.
     */
    fun keyFor(name: String): String {
        return RouteListMapPresenter::class.java.name + name
    }

    override fun attachView(view: RouteListMapView) {
        super.attachView(view)
        locationInteractor.locationService.addListener(locationListener)
    }

    override fun detachView(view: RouteListMapView) {
        super.detachView(view)
        locationInteractor.locationService.removeListener(locationListener)
    }

    /**
     * All three requests are zipped into one result, which is handled on the UI executor. The
     * refresh flag is passed to both repository calls.
     */
    private fun loadHouses(refresh: Boolean) {
        viewState.showLoading()
        TaskUtils.zip3(
            locationInteractor.location,
            routeListInteractor.getHouseCards(refresh, null, null),
            routeListInteractor.getFreeCapacity(refresh)
        ).continueWith(this::onInternetUpdate, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The item that matches the current filter value is marked as selected.
     */
    private fun showOptions(mode: SelectionMode) {
        val key = keyFor(mode.name)
        val items = when (mode) {
            SelectionMode.STATUS -> RouteListFilter.StatusFilter.entries.map { status ->
                // Colour resource ids of the statuses, in declaration order
                val colorRes = when (status.ordinal) {
                    0 -> 2131099715
                    1 -> 2131099684
                    2 -> 2131099697
                    3 -> 2131099958
                    else -> throw NoWhenBranchMatchedException()
                }
                val content = StyledTextBuilder().apply {
                    appendStyled(
                        status.label(),
                        ForegroundColorSpan(ContextCompat.getColor(context, colorRes))
                    )
                }
                ParcelableItem(status.name, content, status == state.filter.status)
            } as ArrayList<ParcelableItem>
            SelectionMode.RADIUS -> RouteListFilter.RadiusFilter.entries.map { radius ->
                ParcelableItem(radius.name, radius.label(), radius == state.filter.radius)
            } as ArrayList<ParcelableItem>
            SelectionMode.FLAT_COUNT -> RouteListFilter.FlatsFilter.entries.map { flats ->
                ParcelableItem(flats.name, flats.label(), flats == state.filter.flats)
            } as ArrayList<ParcelableItem>
        }
        val title = when (mode) {
            SelectionMode.STATUS -> "Статус"
            SelectionMode.RADIUS -> "Радиус отображения домов"
            SelectionMode.FLAT_COUNT -> "Количество квартир в доме"
        }
        viewState.showMapState(RouteListMapAction.ShowOptions(key, title, items))
    }

    private fun onInternetUpdate(result: Task.Result<Triple<Location, List<HouseCard>, RouteListFreePlacesModel>>) {
        viewState.apply {
            // Loading always ends here, whether the result is success, error or cancel.
            showContent()
            when (result) {
                is Task.Success -> {
                    val (location, houses, freePlaces) = result.data
                    when {
                        // An empty result keeps the previous state, including the old location,
                        // and only shows a message.
                        houses.isNotEmpty() -> applyState(state.copy(currentLocation = location, houseCards = houses))
                        else -> showInfo("В данный момент нет адресов для отображения")
                    }
                    // Free capacity is updated even when there are no houses.
                    updateRemainingTasks(freePlaces)
                }
                is Task.Error -> {
                    result.error.printStackTrace()
                    showError(errorMessageFactory.create(result.error))
                }
                is Task.Cancel -> showInfo("Загрузка отменена")
            }
        }
    }

    /**
     * Filtering runs on every state change. Null house cards count as an empty list.
     */
    private fun applyState(newState: RouteListMapState) {
        state = newState
        viewState.showModel(RouteListMapModel(
            houseCards = filter(newState.houseCards ?: emptyList(), newState.filter, newState.currentLocation),
            filter = newState.filter
        ))
    }

    override fun onDestroy() {
        routeListRepository.removeDataListener(repositoryListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The empty model with the initial filter is shown before the houses arrive.
        applyState(state.copy())
        loadHouses(false)
    }

    interface RouteListMapPresenterFactory {
        fun create(filter: RouteListFilter): RouteListMapPresenter
    }

    companion object {
        /**
         * Distance in metres, as returned by Location.distanceTo.
         */
        private const val LOCATION_DISTANCE_THRESHOLD = 50.0
    }
}
