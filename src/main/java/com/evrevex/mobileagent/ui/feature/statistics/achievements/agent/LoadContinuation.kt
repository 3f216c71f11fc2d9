/*
 * A Bolts continuation that hands the result of the load task to AchievementsAgentPresenter. A
 * faulted task is reported to the view. A successful task must carry a pair of a plan and a
 * dictionary, which is merged into the presenter state. It returns null in both branches, so a
 * task chained after it never receives a value.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.agent

import android.util.Pair
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.google.android.gms.internal.measurement.Z6_2

class LoadContinuation<TTaskResult, TContinuationResult>(
        private val presenter: AchievementsAgentPresenter
) : Continuation<TTaskResult, TContinuationResult?> {
    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        // A failure is reported twice: once as an error state through showError, with the message
        // and exception, and once as a separate showMessage. errorMessageFactory.create runs once
        // for each.
        if (task.isFaulted) {
            val viewState = presenter.viewState
            val error: Exception = task.error
            viewState.showError(Z6_2(
                    presenter.errorMessageFactory.create(task.error),
                    error
            ))
            val message: String = presenter.errorMessageFactory.create(task.error)
            presenter.viewState.showMessage(message)
        } else {
            // The result must be a Pair of plan and dictionary. Any other type throws
            // ClassCastException.
            val pair = task.result as Pair<*, *>
            // copy keeps all other state fields and replaces only the plan and the dictionary.
            presenter.renderState(presenter.state.copy(
                    territoryPlanWithWorker = pair.first as TerritoryPlanWithWorker,
                    dict = pair.second as TerritoryDict
            ))
        }

        return null
    }
}
