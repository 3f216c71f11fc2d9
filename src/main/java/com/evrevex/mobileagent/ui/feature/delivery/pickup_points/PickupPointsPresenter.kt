/*
 * Loads the points of one delivery type through a SearchController and turns the results into rows
 * for the view. The delivery type comes from the assisted factory at creation time. The
 * controller's source sends each query to the repository. The first view attach runs an empty
 * search, and later searches come from the fragment's text watcher.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points

import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import moxy.InjectViewState
import app.dispatch.PickupPointsModel
import app.dispatch.SimpleMvpView as PickupPointsView
import app.delivery3.DeliveryTermsHolder as PickupPointRepository
import app.order2.SearchSource
import bolts.Task
import app.order2.SearchController
import app.ui.item.GenericValueItem

@InjectViewState
class PickupPointsPresenter @AssistedInject constructor(
        private val pickupPointsSearch: SearchController<PickupPoint>,
        private val pickupPointsInteractor: PickupPointRepository,
        private val errorMessageFactory: ErrorMessageResolver,
        @Assisted private val deliveryType: DeliveryType
) : BasePresenter<PickupPointsView>() {

    @AssistedFactory
    interface PickupPointsPresenterFactory {
        fun create(deliveryType: DeliveryType): PickupPointsPresenter
    }

    /**
     * Saved before each search starts and sent with the results, so the view highlights the query
     * of the latest search.
     */
    private var searchQuery = ""

    init {
        pickupPointsSearch.source = object : SearchSource<PickupPoint> {
            // A length of 0 lets an empty query reach the repository.
            override fun minSearchLength() = 0
            // The repository already keeps only the points that match.
            override fun matches(item: PickupPoint, search: String) = true
            override fun loadItems(query: String): Task<List<PickupPoint>> {
            return pickupPointsInteractor.pickupPoints(deliveryType, query, 0)
            }
        }
        // No second delay here, because the fragment already waits 300 ms before calling search.
        pickupPointsSearch.debounceMillis = 0
    }

    /**
     * firstSearch only decides whether the progress view is shown. Results are handled on the UI
     * thread because they change the view.
     */
    fun search(query: String, firstSearch: Boolean) {
        searchQuery = query

        if (firstSearch) {
            viewState.showProgress()
        }
        pickupPointsSearch.searchWithDebounce(query)
                .continueWith({ onPointsLoaded(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * A search's points shown as rows (item type 1) with the query they were searched by; a
     * failed search hides the progress and says why; a cancelled one (a newer search started)
     * leaves the view alone.
     */
    fun onPointsLoaded(task: Task<List<PickupPoint>>) {
        if (task.isCancelled) return
        if (task.isFaulted) {
            viewState.hideProgress()
            viewState.showMessage(errorMessageFactory.create(task.error))
        } else {
            val pickupPointItems = ArrayList<GenericValueItem<Any>>()
            for (pickupPoint in task.result) {
                // Type 1 is the adapter's pickup-point view type, so each row binds as a point.
                pickupPointItems.add(GenericValueItem(1, pickupPoint))
            }
            viewState.showItems(PickupPointsModel(pickupPointItems, searchQuery))
        }
    }

    /**
     * Loads the unfiltered list as soon as the first view attaches, with progress shown.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        search("", true)
    }
}
