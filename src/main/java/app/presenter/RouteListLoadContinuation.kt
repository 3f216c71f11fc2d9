/*
 * Finishes a route list load. It first turns off the refresh indicator if this load showed one,
 * then either applies the presenter's current state or reports the errors. On failure, a
 * full-screen error appears only when more than one error was collected and neither order plans
 * nor house cards are loaded. Whenever there are errors, the first one is shown as a message.
 */
package app.presenter

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.CollectionUtils

class RouteListLoadContinuation<TTaskResult, TContinuationResult>(
        val presenter: RouteListPresenter,
        val showProgress: Boolean
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        if (showProgress) {
            presenter.viewState.showRefreshing(false)
        }

        if (!task.isFaulted()) {
            // Each load has cleared its own flag: the final state is shown as it stands.
            presenter.applyState(presenter.state)
        } else {
            val errors = TaskUtils.getErrors(task)
            if (errors.size > 1) {
                val state = presenter.state
                if (state.orderPlans == null && state.houseCards == null) {
                    presenter.viewState.showError()
                }
            }
            if (CollectionUtils.isNotEmpty(errors)) {
                presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(errors[0] as Exception))
            }
        }
        return null
    }
}
