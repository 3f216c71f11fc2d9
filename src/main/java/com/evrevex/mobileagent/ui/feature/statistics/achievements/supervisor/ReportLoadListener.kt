/*
 * Completes the supervisor report load as a Bolts continuation. On success it unpacks the zipped
 * tuple, report first and territory dictionary second, into a copy of the presenter's current
 * state and renders it. On failure it sends the resolved error text to the view's error display
 * and also shows it as a message. It returns null either way, so the chained task yields no value.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor

import bolts.Task
import bolts.Continuation
import org.javatuples.Pair
import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.google.android.gms.internal.measurement.Z6_2

class ReportLoadListener<TTaskResult, TContinuationResult>(
    val presenter: AchievementsSupervisorPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        if (!task.isFaulted) {
            // The result must be a javatuples Pair, and render then requires both values to be
            // non-null.
            val pair = task.result as Pair<*, *>
            presenter.render(
                presenter.state.copy(
                    stats = pair.value0 as TerritorySupervisorPlanEntity?,
                    dict = pair.value1 as TerritoryDict?
                )
            )
        } else {
            val error: Exception = task.error
            presenter.viewState.showError(Z6_2(presenter.errorMessageFactory.create(task.error), error))
            val message: String = presenter.errorMessageFactory.create(task.error)
            presenter.viewState.showMessage(message)
        }
        return null
    }
}
