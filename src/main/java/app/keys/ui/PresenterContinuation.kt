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

/**
 * kind picks the presenter: 0 KeysPresenter, 1 WorkSchedulePresenter, anything else
 * OfflineRequestsPresenter. Any other presenter type fails the cast with ClassCastException.
 */
class PresenterContinuation(private val presenter: BasePresenter, private val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Keys are reloaded whether or not the task failed.
            0 -> {
                (presenter as KeysPresenter).loadKeys(true)
            }
            1 -> (presenter as WorkSchedulePresenter).showSchedule(task as Task<Pair<TerritoryPlanWithWorker, TerritoryDict>>)
            else -> {
                val isFailed = task.isFailed
                val offlinePresenter = presenter as OfflineRequestsPresenter
                if (!isFailed) {
                    val viewState = offlinePresenter.viewState
                    val cacheRequests = task.result as List<kotlin.Pair<HouseCardLocal, List<LocalRequest>>>
                    val payload = ArrayList<GenericValueItem<Any>>()
                    // With no cached requests the payload stays empty and no alert header is
                    // added.
                    if (cacheRequests.isNotEmpty()) {
                        payload.add(GenericValueItem(4, AlertItemHolder.AlertModel("Требуется отправка в ЕИССД", 0)))
                        for ((houseCardLocal, list) in cacheRequests) {
                            val houseCard: HouseCard = houseCardLocal.houseCard
                            // Street "Main" and house "7" give "Main, д. 7". Street only gives
                            // "Main, " and house only gives "д. 7".
                            val address = StringBuilder()
                            if (JsonStringUtils.isNotEmpty(houseCard.streetName)) {
                                address
                                        .append(houseCard.streetName)
                                        .append(", ")
                            }
                            if (JsonStringUtils.isNotEmpty(houseCard.house)) {
                                address
                                        .append("д. ")
                                        .append(houseCard.house)
                            }
                            payload.add(GenericValueItem(3, address.toString()))
                            // Each house header is followed by one row per request.
                            payload.addAll(list.map { localRequest ->
                                val item = GenericValueItem<Any>(
                                        1,
                                        ActionItem(localRequest.name, null).apply {
                                            drawableRes = 2131230916
                                        }
                                )
                                if (localRequest.type === LocalRequest.Type.ORDER) {
                                    item.addIds(1001)
                                }

                                item.payload = localRequest
                                item
                            })
                        }
                    }

                    viewState.showRequests(payload)
                } else {
                    // Content is restored before the error message is shown.
                    offlinePresenter.viewState.showContent()
                    val viewState2 = offlinePresenter.viewState
                    val exception = task.exception
                    viewState2.showMessage(offlinePresenter.errorMessageFactory.create(exception))
                }
            }
        }
        // Always returns null.
        return null
    }
}
