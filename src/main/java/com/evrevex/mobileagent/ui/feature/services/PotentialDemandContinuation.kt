/*
 * Turns the finished potential-demand check into the presenter's potential-demand section and
 * shows it. A faulted task becomes an Error state; any other task becomes Content built from a
 * possibly null PotentialDemandInfo. In both branches a POTENTIAL process type is reset to DEFAULT
 * when demand can't be used, before the new model is built. That way the model shows the corrected
 * type.
 */
package com.evrevex.mobileagent.ui.feature.services

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.io.model.PotentialDemandInfo

class PotentialDemandContinuation<TTaskResult, TContinuationResult>(
    private val presenter: ServicesRootPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        when {
            task.isFaulted() -> {
                // A failed check counts as unavailable, so the POTENTIAL type is dropped here too.
                if (presenter.application.orderProcessType === OrderProcessType.POTENTIAL) {
                    presenter.application.orderProcessType = OrderProcessType.DEFAULT
                }
                presenter.showState(
                    ServicesRootPresenter.createModel(
                        presenter,
                        _potentialDemandState = PotentialDemandState.Error(task.getError())
                    )
                )
            }
            else -> {
                // A cancelled task is not faulted and arrives here with a null result, giving
                // Content(false, false, null).
                val info = task.getResult() as PotentialDemandInfo?
                val isVisible = info != null
                val isAvailable = info?.isAvailable ?: false
                // The potential process type can't stay selected while potential demand is unavailable.
                if (!isAvailable && presenter.application.orderProcessType === OrderProcessType.POTENTIAL) {
                    presenter.application.orderProcessType = OrderProcessType.DEFAULT
                }
                val message = info?.message
                // Edit mode blocks the choice even when demand is available; available while
                // editing gives false.
                val isClickable = isAvailable && !presenter.application.isInEditMode
                // isClickable fills Content's isAvailable field, which ProcessTypeItemBuilder uses
                // as the POTENTIAL item's enabled flag.
                presenter.showState(
                    ServicesRootPresenter.createModel(
                        presenter,
                        _potentialDemandState = PotentialDemandState.Content(isVisible, isClickable, message)
                    )
                )
            }
        }
        return null;
    }
}
