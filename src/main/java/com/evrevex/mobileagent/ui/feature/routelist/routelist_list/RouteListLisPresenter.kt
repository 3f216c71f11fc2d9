/*
 * Loads the houses for the route list, filters and sorts them, and turns each one into display
 * text for HouseListView. loadHouses combines three tasks (location, house cards and free
 * capacity) through TaskUtils.zip3 and hands the result to LoadCallback on the UI thread.
 * LoadCallback merges both house lists, drops private sector groups, applies the filter and sorts
 * with DistanceComparator. It then stores the list in houses and sends a HouseCardDetailsViewState
 * to the view. refreshCallback is registered with routeListRepository at construction and removed
 * in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_list

import android.content.Context
import android.location.Location
import org.javatuples.Triplet
import app.housecard.HouseCardDetailsViewState
import app.navigation.MainNavigator
import app.order2.LocationProvider
import app.presenter.RouteListFilter
import app.routelist4.DistanceComparator
import app.routelist4.HouseItem
import app.routelist4.HouseListView
import app.routelist4.RouteListRefreshCallback
import app.routelist6.RouteListHouseRepository
import app.routelist7.RouteListManager
import bolts.Task
import bolts.Continuation
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.item.GenericValueItem
import comparators.HouseCardComparatorFactory
import comparators.NullSafeComparator
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.filter
import com.evrevex.mobileagent.io.model.routelist.colorResId
import com.evrevex.mobileagent.io.model.routelist.titleResId
import com.evrevex.mobileagent.io.model.toPlatformLocation
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import moxy.InjectViewState

@InjectViewState
class RouteListLisPresenter(
  val filter: RouteListFilter,
  val router: MainNavigator,
  val errorMessageFactory: ErrorMessageResolver,
  val context: Context,
  val locationInteractor: LocationProvider,
  val routeListInteractor: RouteListHouseRepository,
  val routeListRepository: RouteListManager
) : BasePresenter<HouseListView>() {

  /**
   * Holds the last filtered and sorted list; it stays null until the first successful load.
   */
  var houses: List<HouseCard>? = null
  /**
   * It is added to routeListRepository.dataListeners in init and must be removed again, which
   * onDestroy does.
   */
  val refreshCallback = RouteListRefreshCallback(this)

  interface PresenterFactory {
    fun create(filter: RouteListFilter): RouteListLisPresenter
  }

  init {
    routeListRepository.dataListeners.add(refreshCallback)
  }

  fun loadHouses(force: Boolean, refreshing: Boolean) {
    // Refreshing loads use showRefreshing3 instead of the progress state, and LoadCallback turns
    // it off again.
    if (refreshing) {
      viewState.showRefreshing3(true)
    } else {
      viewState.showProgress()
    }
    // The Triplet keeps this order (location, house cards, free capacity), which LoadCallback
    // reads back as value0, value1 and value2. force is passed to both repository calls.
    TaskUtils.zip3(locationInteractor.location,
      routeListInteractor.getHouseCards(force, null, null),
      routeListInteractor.getFreeCapacity(force))
      .continueWith(LoadCallback(refreshing, this), Task.UI_THREAD_EXECUTOR, null)
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    // Only the first attach starts a load, and that load is neither forced nor a refresh.
    loadHouses(false, false)
  }

  override fun onDestroy() {
    routeListRepository.removeDataListener(refreshCallback)
    super.onDestroy()
  }

  private class LoadCallback(
    private val refreshing: Boolean,
    private val presenter: RouteListLisPresenter
  ) : Continuation<Triplet<Location?, List<HouseCard>?, List<HouseCard>?>, Void?> {

    override fun then(result: Task<Triplet<Location?, List<HouseCard>?, List<HouseCard>?>>): Void? {
      // The refresh indicator is cleared before the result is checked, so it stops on both success
      // and failure.
      if (refreshing) {
        presenter.viewState.showRefreshing3(false)
      }
      if (result.isFaulted) {
        // A failure both puts the view into its error state and shows a snackbar, each with the
        // message resolved from the same error.
        presenter.viewState.showState(Z6_2(
          presenter.errorMessageFactory.create(result.error), result.error))
        presenter.viewState.showError(presenter.errorMessageFactory.create(result.error))
      } else {
        val tuple = result.result
        val location = tuple.value0
        val houses = tuple.value1
        val otherHouses = tuple.value2
        // Both lists must be non-null here. The free-capacity houses are appended after the
        // regular ones before filtering.
        val allHouses = houses!! + otherHouses!!

        val filteredHouses = allHouses
          .filter { !it.isPrivateSectorGroup() }
          .filter(presenter.filter, location)
        // Sorting runs after filtering, so only kept houses are compared. The device location goes
        // to DistanceComparator together with NullSafeComparator(HouseCardComparatorFactory).
        val houseList = filteredHouses.sortedWith(
          DistanceComparator(NullSafeComparator(HouseCardComparatorFactory), location))
        presenter.houses = houseList

        presenter.viewState.showSummary(
          HouseCardDetailsViewState(3,
            houseList.map {
              val houseLocation = it.location
              val address = it.address
              // Distance is null when either the device or the house location is unknown.
              // Otherwise Location.distanceTo gives metres (for example 1500.0 for 1.5 km), which
              // DisplayFormats formats for display.
              val distance =
                if (location == null || houseLocation == null) null
                else DisplayFormats.formatDistance(location.distanceTo(houseLocation.toPlatformLocation()))

              val status = presenter.context.getString(it.houseCardStatus.titleResId)
              val statusColor = it.houseCardStatus.colorResId
              val status1 = ViewUtils.labeledSpannable(
                presenter.context,
                presenter.context.getString(R.string.status_fixed_colon),
                status,
                statusColor)

              // A null or non-numeric flatQuantity becomes 0: "12" gives 12, but "12a" or null
              // gives 0.
              val flats = it.flatQuantity?.let { quantity -> quantity.toIntOrNull() } ?: 0
              val flatsStr = ViewUtils.labeledSpannable(
                presenter.context,
                presenter.context.getString(R.string.approved_conditions_colon),
                flats.toString(),
                R.color.yellow_serum)

              // A missing competitor count is shown as 0.
              val competitorCount = it.competitorCount ?: 0
              val competitorCountStr = ViewUtils.labeledSpannable(
                presenter.context,
                presenter.context.getString(R.string.competitor_count_colon),
                competitorCount.toString(),
                R.color.yellow_serum)

              // A null or empty list is replaced by the analytic_disabled text, so the label is
              // always followed by a value.
              val competitorList = it.competitorList
                ?.takeIf { string -> string.isNotEmpty() }
                ?: presenter.context.getString(R.string.analytic_disabled)
              val competitorListStr = ViewUtils.labeledSpannable(
                presenter.context,
                presenter.context.getString(R.string.competitor_list_colon),
                competitorList,
                R.color.yellow_serum)

              // This uses the same fallback as the competitor list.
              val technologyList = it.technologyList
                ?.takeIf { string -> string.isNotEmpty() }
                ?: presenter.context.getString(R.string.analytic_disabled)
              val technologyListStr = ViewUtils.labeledSpannable(
                presenter.context,
                presenter.context.getString(R.string.technology_list_colon),
                technologyList,
                R.color.yellow_serum)

              // The original HouseCard travels with the display strings so that a tap can open its
              // details.
              HouseItem(
                it,
                address,
                status1,
                distance,
                flatsStr,
                competitorCountStr,
                competitorListStr,
                technologyListStr)
            }
              .map { GenericValueItem(HouseCardAdapter.HouseCardViewHolder.VIEW_TYPE, it) }
          ))
      }
      // The continuation is typed to Void?, and null is its only possible value.
      return null
    }
  }
}
