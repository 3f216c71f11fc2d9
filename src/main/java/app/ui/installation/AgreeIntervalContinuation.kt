/*
 * Finishes an interval reservation request for InstallationIntervalsPresenter. It runs after the
 * reservation task and hides the refresh progress that the fragment turned on. Then it either
 * stores the agreed interval on the application object and leaves the screen, or reports the
 * error. The result is always null, so anything chained after it gets no value.
 */
package app.ui.installation

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.InstAgreeInterval
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState
import com.evrevex.mobileagent.net.entity.installation.InstallationInterval
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervalReserve
import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter

class AgreeIntervalContinuation<TTaskResult, TContinuationResult>(val presenter: InstallationIntervalsPresenter, val interval: InstallationInterval) : Continuation<TTaskResult, TContinuationResult?> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        presenter.viewState.showRefreshing(false)
        val faulted = task.isFaulted
        val app = presenter.application
        if (!faulted) {
            val reserve = task.result as InstallationIntervalReserve
            app.instAgreeInterval = InstAgreeInterval(
                    interval.dateStart,
                    interval.dateEnd,
                    reserve.requestId,
                    presenter.installationRanges.caseIdNumber
            )
            app.instAgreeIntervalState = InstAgreeIntervalState.interval()
            presenter.router.exit()
        } else {
            // An interval agreed earlier keeps its state; the state is switched to error only when
            // none exists yet.
            if (app.instAgreeInterval == null) {
                app.instAgreeIntervalState = InstAgreeIntervalState.error()
            }
            val viewState = presenter.viewState
            val errorMessage: String = presenter.errorMessageFactory.create(task.error)
            viewState.showMessage(errorMessage)
        }
        return null
    }
}
