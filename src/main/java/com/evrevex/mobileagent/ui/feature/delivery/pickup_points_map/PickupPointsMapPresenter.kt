package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.presenter.BasePresenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.delivery3.DeliveryTermsHolder as PickupPointRepository
import app.order2.LocationProvider as LocationInteractor
import moxy.InjectViewState
import android.location.Location
import com.evrevex.mobileagent.util.GeoUtils
import app.AppComponentHolder
import app.delivery.pickup.PickupPointsMapState
import app.delivery.pickup.PickupPointsMapModel
import app.delivery.pickup.PickupPointsMapView
import app.ui.ErrorMessageResolver

@InjectViewState
class PickupPointsMapPresenter @AssistedInject constructor(
    val pickupPointsInteractor: PickupPointRepository,
    val locationInteractor: LocationInteractor,
    val errorMessageFactory: ErrorMessageResolver,
    @Assisted val deliveryType: DeliveryType
) : BasePresenter<PickupPointsMapView>() {

    /**
     * Starts as PickupPointsMapState(0) and is never reassigned in this class.
     */
    var state = PickupPointsMapState()

    /** The prefix of the keys this presenter's results come back under. */
    val presenterTag: String get() = PickupPointsMapPresenter::class.java.name

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Result delivered back from the pickup point details screen
        subscribe(presenterTag + "pickup_point") {
            // The payload is null if the details screen sent none. Close(null) then ends the
            // screen with RESULT_CANCELED.
            val pickupPoint = it as PickupPoint?
            viewState.showEvent(MapAction.Close(pickupPoint))
        }

        // Loading is shown before the request starts. The result is handled on the UI thread by
        // PresenterResultHandler.
        viewState.showLoading()
        pickupPointsInteractor.pickupPoints(deliveryType, "", 0)
            .continueWith({ onPointsLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The loaded points shown on the map; the camera frames them once, on the first load that has
     * points, and later loads keep the user's view. A failed load says why.
     */
    fun onPointsLoaded(task: Task<List<PickupPoint>>) {
        if (!task.isFaulted) {
            val points = task.result
            viewState.hideLoading()
            state = PickupPointsMapState(points, state.focusCamera)
            viewState.showPickupPoints(PickupPointsMapModel(points.orEmpty()))
            val geoPoints = ArrayList(points.orEmpty().map { AppComponentHolder.toPoint(it) })
            if (state.focusCamera && geoPoints.isNotEmpty()) {
                state.focusCamera = false
                viewState.showEvent(MapAction.ZoomToBounds(GeoUtils.boundingBoxOf(geoPoints)))
            }
        } else {
            viewState.hideLoading()
            viewState.showError(errorMessageFactory.create(task.error))
        }
    }

    /** The agent's location found: the map moves there. A failed or empty lookup leaves the map where it is. */
    fun onLocationFound(task: Task<Location?>) {
        if (!task.isFaulted) {
            val location = task.result
            if (location != null) {
                viewState.showEvent(MapAction.MoveToLocation(location))
            }
        }
    }

    /**
     * The delivery type is supplied per screen from the fragment's arguments, so it cannot be
     * injected.
     */
    @AssistedFactory
    interface PresenterFactory {
        fun create(deliveryType: DeliveryType): PickupPointsMapPresenter
    }
}
