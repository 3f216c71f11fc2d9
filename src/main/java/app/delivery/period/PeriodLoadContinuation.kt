/*
 * Bolts continuation that hands the outcome of a period-loading task back to
 * DeliveryPeriodPresenter. On success it refreshes the view state and may start loading
 * organisations; on failure it shows an error. It always returns null, so a following continuation
 * receives no value.
 */
package app.delivery.period

import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter
import com.google.android.gms.internal.measurement.Z6_2

class PeriodLoadContinuation<TTaskResult, TContinuationResult>(
    val presenter: DeliveryPeriodPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(
        task: Task<TTaskResult>
    ): TContinuationResult? {
        if (!task.isFaulted) {
            presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            // Organisations are loaded only when a method type is set and no list is held yet, so
            // a repeated success does not reload them.
            if (presenter.application.methodType != null && presenter.state.orgsListResult == null) {
                presenter.loadOrgs(true)
            }
        } else {
            presenter.viewState.showError(
                Z6_2(presenter.errorMessageFactory.create(task.error), task.error)
            )
        }
        return null
    }
}
