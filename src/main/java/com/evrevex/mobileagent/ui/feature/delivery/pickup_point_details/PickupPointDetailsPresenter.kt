/*
 * Turns the PickupPoint given at creation into a details model for the view, and forwards the
 * chosen point to Analytics. The assisted factory supplies the point together with an id, and the
 * point is kept in state. On first attach it is wrapped in an already finished task, whose
 * UI-thread continuation builds the model or shows an error.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details

import android.content.Context
import bolts.Task
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import moxy.InjectViewState
import app.ui.dispatch.PickupPointDetailsModel
import app.ui.dispatch.PickupPointDetailsView
import pickup.PickupPointState
import app.navigation.Analytics
import com.google.android.gms.internal.measurement.Z6_2

@InjectViewState
class PickupPointDetailsPresenter @AssistedInject constructor(
    @Assisted val pickupPointId: String?,
    @Assisted private val pickupPoint: PickupPoint?,
    val errorMessageFactory: ErrorMessageResolver,
    private val context: Context
) : BasePresenter<PickupPointDetailsView>() {

    @AssistedFactory
    interface Factory {
        fun create(pickupPointId: String?, pickupPoint: PickupPoint?): PickupPointDetailsPresenter
    }

    var state = PickupPointState(pickupPoint)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        // Task.forResult gives an already completed task, so the continuation runs on the UI
        // thread with the stored point. The built model is saved in state before the view receives
        // it.
        Task.forResult(pickupPoint).continueWith({ task ->
            if (task.isFaulted) {
                viewState.showError(Z6_2(errorMessageFactory.create(task.error), task.error))
            } else {
                state.model = PickupPointDetailsModel.from(context, task.result)
                viewState.showDetails(state.model!!)
            }
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun sendResult(data: PickupPoint) {
        // Nothing is sent when no id was given.
        val key = pickupPointId ?: return
        Analytics.send(data, key)
    }
}
