/*
 * Drives a map of house cards. On the first view attach it shows the starting state, then loads
 * the location, house cards and free capacity together; onInternetUpdate merges and dedupes the
 * cards and focuses the camera once. Every visible change goes through applyState, which filters
 * the cards by the filter and current location and pushes a model to the view. Location updates
 * are received only while a view is attached. The repository listener lives from init to
 * onDestroy. Option pickers use keyFor keys that match the subscriptions made in init.
 */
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
import app.location.LocationUpdatesListener
import app.ui.ActionScreen
import com.evrevex.mobileagent.util.GeoUtils
import com.yandex.mapkit.geometry.Point
import org.javatuples.Triplet
import routelist.HouseCardComparator
import routelist.toPoint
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
    val router: MainNavigator,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context,
    val locationInteractor: LocationProvider,
    private val routeListInteractor: RouteListHouseRepository,
    private val routeListRepository: RouteListManager
) : BasePresenter<RouteListMapView>() {

    /**
     * Replaced through applyState to refresh the view; currentLocation and focusCamera are also
     * written in place, which does not refresh it.
     */
    var state = RouteListMapState(null, null, filter, true)

    private val locationListener = object : LocationUpdatesListener {
        override fun accept(batch: LocationBatch) {
            // Only the newest location of a batch is used. distanceTo is in metres, so a 30 m move
            // is dropped and an 80 m move passes.
            val location = batch.locations.lastOrNull()
            location?.let {
                it.latitude
                it.longitude
                val previousLocation = state.currentLocation
                // Only a known previous location that moved far enough counts as an update
                if (previousLocation == null || previousLocation == it || previousLocation.distanceTo(it) < LOCATION_DISTANCE_THRESHOLD) {
                    return
                }
                // With RadiusFilter.ANY the new location is only stored, without refreshing the
                // list or moving the camera. Otherwise the state is re-applied, because the filter
                // receives the location, and the map is centred on it.
                if (state.filter.radius == RouteListFilter.RadiusFilter.ANY) {
                    state.currentLocation = it
                } else {
                    applyState(state.copy(currentLocation = it))
                    viewState.showMapState(RouteListMapAction.ShowLocation(it))
                }
            }
        }
    }

    /**
     * Receives repository data changes for this presenter; it is removed again in onDestroy.
     */
    private val repositoryListener = RouteListPresenterCallback(this)

    init {
        routeListRepository.dataListeners.add(repositoryListener)
        // One subscription per selection mode, under the same key that showOptions sends, so a
        // picker's result reaches ItemSelectedCallback for that mode.
        SelectionMode.entries.forEach { mode ->
            subscribe(keyFor(mode.name), ItemSelectedCallback(this, mode))
        }
    }

    /**
     * Class name plus mode name, e.g.
     * "com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenterSTATUS".
     */
    fun keyFor(name: String): String {
        return RouteListMapPresenter::class.java.name + name
    }

    override fun attachView(view: RouteListMapView) {
        super.attachView(view)
        // Paired with removeUpdates in detachView, so no updates arrive while no view is attached.
        locationInteractor.locationService.requestUpdates(locationListener)
    }

    override fun detachView(view: RouteListMapView) {
        super.detachView(view)
        locationInteractor.locationService.removeUpdates(locationListener)
    }

    fun loadHouses(refresh: Boolean) {
        viewState.showLoading()
        // Waits for all three tasks, then handles them together in onInternetUpdate on the UI
        // thread; refresh applies to both card requests.
        TaskUtils.zip3(
            locationInteractor.location,
            routeListInteractor.getHouseCards(refresh, null, null),
            routeListInteractor.getFreeCapacity(refresh)
        ).continueWith(this::onInternetUpdate, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Builds one item per enum entry of the chosen mode and marks as selected the entry equal to
     * the current filter value.
     */
    fun showOptions(mode: SelectionMode) {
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

    fun onInternetUpdate(task: Task<Triplet<Location?, List<HouseCard>?, List<HouseCard>?>>) {
        if (!task.isFaulted) {
            val myLocation = task.result.value0
            // On success both card lists are expected to be non-null, since !! throws otherwise.
            // Private-sector groups and cards without a location are dropped, then the list is
            // sorted. distinctBy keeps the first card for each houseId, so the sort decides which
            // duplicate survives.
            val houseCards = (task.result.value1!! + task.result.value2!!)
                .filter { !it.isPrivateSectorGroup() }
                .filter { it.location != null }
                .sortedWith(HouseCardComparator(0))
                .distinctBy { it.houseId }
            applyState(state.copy(houseCards = houseCards, currentLocation = myLocation))
            val points = ArrayList<Point>(houseCards.map { it.toPoint() })
            // The camera is focused once only: the user's location wins, otherwise the bounding
            // box of all card points. If there is neither, focusCamera stays true for the next
            // load.
            if (state.focusCamera && (myLocation != null || points.isNotEmpty())) {
                state.focusCamera = false
                if (myLocation != null) {
                    viewState.showMapState(RouteListMapAction.ShowLocation(myLocation))
                } else {
                    viewState.showMapState(RouteListMapAction.ShowBoundingBox(GeoUtils.boundingBoxOf(points)))
                }
            }
        } else {
            // On failure the loading indicator is hidden and a resolved error message is shown.
            viewState.hideLoading()
            viewState.showError(errorMessageFactory.create(task.error))
        }
    }

    fun onLocationFound(task: Task<Location?>) {
        // A faulted lookup changes nothing. A null result still replaces currentLocation with null
        // in the state.
        if (!task.isFaulted) {
            val location = task.result
            applyState(state.copy(currentLocation = location))
            if (location != null) {
                viewState.showMapState(RouteListMapAction.ShowLocation(location))
            }
        }
    }

    /** One granted permission is enough to ask for the location. */
    fun onPermissionsResult(result: Map<String, Boolean>) {
        if (result.values.contains(true)) {
            // The result is handled by onLocationFound on the UI thread.
            locationInteractor.location.continueWith(this::onLocationFound, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /** The list button opens the route list with the map's filter. */
    fun onListClicked() {
        router.navigateTo(ActionScreen(1, state.filter))
    }

    /**
     * Every state change passes through here. Null houseCards give an empty list, and the view
     * gets the cards already filtered by the filter and current location.
     */
    fun applyState(newState: RouteListMapState) {
        state = newState
        viewState.showModel(RouteListMapModel(
            houseCards = (newState.houseCards ?: emptyList()).filter(newState.filter, newState.currentLocation),
            filter = newState.filter
        ))
    }

    override fun onDestroy() {
        routeListRepository.removeDataListener(repositoryListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The copy re-applies the starting state so the view gets its first model before the load
        // finishes.
        applyState(state.copy())
        loadHouses(false)
    }

    interface RouteListMapPresenterFactory {
        /**
         * Creates a presenter for a given filter.
         */
        fun create(filter: RouteListFilter): RouteListMapPresenter
    }

    companion object {
        /**
         * Metres, because it is compared with Location.distanceTo.
         */
        private const val LOCATION_DISTANCE_THRESHOLD = 50.0
    }
}
