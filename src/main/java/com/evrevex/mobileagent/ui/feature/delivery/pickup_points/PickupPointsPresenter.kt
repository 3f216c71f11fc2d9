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
import pickuppoints.PickupPointsView
import repository.PickupPointRepository
import app.order2.SearchController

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

    private var searchQuery = ""

    init {
        pickupPointsSearch.source = { query, startAtPosition ->
            pickupPointsInteractor.pickupPoints(deliveryType, query, startAtPosition)
        }
        // Typed queries are already delayed by 300 ms in the fragment's text watcher, so the
        // controller adds no second delay.
        pickupPointsSearch.debounceMillis = 0
    }

    fun search(query: String, firstSearch: Boolean) {
        // Results are shown with the query stored here when they arrive, so highlighting follows
        // the most recent query passed to search.
        searchQuery = query

        if (firstSearch) {
            viewState.showProgress()
        }
        pickupPointsSearch.searchWithDebounce(query)
                .subscribe({ searchItems -> viewState.showItems(PickupPointsModel(searchQuery, searchItems)) }, {}, null)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, not on every view recreation, so the full unfiltered list loads
        // a single time.
        search("", true)
    }
}
