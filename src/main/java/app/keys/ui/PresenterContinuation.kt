/*
 * Bolts continuation that routes a finished task by an integer kind: 0 reloads keys, 1 hands the
 * task to a work schedule presenter, any other value to an offline requests presenter. The
 * presenter passed in must match the kind, since each branch casts it and a mismatch throws
 * ClassCastException. It always returns null, so a chained task gets a null result.
 */
package app.keys.ui

import bolts.Task
import bolts.Continuation
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.routelist.getColorResId
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker
import com.evrevex.mobileagent.io.model.routelist.report.getDayState
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.keys.KeysPresenter
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleModel
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkSchedulePresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import org.javatuples.Pair
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

class PresenterContinuation(private val presenter: BasePresenter<*>, private val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 0 ignores the task's result and error and only calls loadKeys with true.
            0 -> {
                (presenter as KeysPresenter).loadKeys(true)
            }
            1 -> (presenter as WorkSchedulePresenter).showSchedule(task as Task<Pair<TerritoryPlanWithWorker, TerritoryDict>>)
            else -> (presenter as OfflineRequestsPresenter).showRequests(task)
        }
        return null
    }
}
