package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.ContinuationMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery.PickupPointRepository
import app.delivery.pickup.PresenterResultHandler
import location.LocationInteractor
import moxy.InjectViewState
import moxy.presenterTag
import app.delivery.pickup.PickupPointsMapState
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
    var state = PickupPointsMapState(0)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Result delivered back from the pickup point details screen
        subscribe(presenterTag + "pickup_point") {
            // The payload is null if the details screen sent none. Close(null) then ends the
            // screen with RESULT_CANCELED.
            val pickupPoint = it.getParcelable<PickupPoint>("payload")
            viewState.showEvent(MapAction.Close(pickupPoint))
        }

        // Loading is shown before the request starts. The result is handled on the UI thread by
        // PresenterResultHandler.
        viewState.showLoading()
        pickupPointsInteractor.service.getPickupPoints(deliveryType)
            .onSuccess(ContinuationMapper(10))
            .continueWith(PresenterResultHandler(1, this), Task.UI_THREAD_EXECUTOR, null)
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
