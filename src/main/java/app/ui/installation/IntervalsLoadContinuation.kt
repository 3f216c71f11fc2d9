/*
 * Turns the loaded intervals and unselected-interval reasons into list items for the intervals
 * screen. It runs after a task whose result is a javatuples Pair and stores both parts on the
 * presenter for later taps. It then sends headers and interval rows to the view through
 * viewState.showItems. On failure it marks the agreement as failed when none exists and shows the
 * error view. The result is always null.
 */
package app.ui.installation

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState
import com.evrevex.mobileagent.io.model.InstallationInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected
import com.evrevex.mobileagent.net.entity.installation.InstallationInterval
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervals
import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter
import com.evrevex.mobileagent.util.DateUtils
import com.google.android.gms.internal.measurement.Z6_2
import core.toMillis
import app.ui.item.GenericValueItem
import org.javatuples.Pair
import java.time.LocalDate
import java.util.TimeZone

class IntervalsLoadContinuation<TTaskResult, TContinuationResult>(val presenter: InstallationIntervalsPresenter) : Continuation<TTaskResult, TContinuationResult?> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        val faulted = task.isFaulted
        val app: NewApplication = presenter.application
        if (!faulted) {
            // value0 must be InstallationIntervals and value1 the reason list, or the casts throw.
            presenter.installationRanges = (task.result as Pair<*, *>).value0 as InstallationIntervals
            presenter.uReasons = (task.result as Pair<*, *>).value1 as List<ReasonIntervalUnselected>

            val viewState = presenter.viewState
            val installationRanges = presenter.installationRanges
            val installationInfo: InstallationInfo? = app.installationInfo
            val items = ArrayList<GenericValueItem<Any>>()
            // The no-interval entry, built from an empty InstallationInterval, is offered only
            // when installation info exists and does not require a reservation.
            if (installationInfo != null && !installationInfo.isReserveRequired) {
                val noIntervalItem = GenericValueItem<Any>(
                        2,
                        InstallationIntervalModel(
                                InstallationInterval(),
                                "Без выбора интервала",
                                null
                        )
                )
                noIntervalItem.addIds(1)
                items.add(noIntervalItem)
            }
            val intervals: List<InstallationInterval> =
                    installationRanges.intervals ?: emptyList()
            val avaliableIntervals: MutableList<InstallationInterval> = ArrayList<InstallationInterval>()
            // Only intervals with canWrite equal to 1 are listed; null or any other value is
            // skipped.
            for (interval: InstallationInterval in intervals) {
                if (interval.canWrite != null && interval.canWrite == 1) {
                    avaliableIntervals.add(interval)
                }
            }
            // A date header goes before an interval whose start date differs from the previous
            // one's. For starts on the 10th, 10th and 11th the items are header, row, row, header,
            // row. A null start date adds no header and resets lastDate, so the next dated
            // interval always gets a header. The intervals keep their loaded order.
            var lastDate: LocalDate? = null
            for (interval: InstallationInterval in avaliableIntervals) {
                val date: LocalDate? = interval.dateStart?.toLocalDate()
                if ((lastDate == null || lastDate != date) && date != null) {
                    items.add(
                            GenericValueItem<Any>(
                                    1,
                                    DateUtils.formatDate(date.toMillis())
                            )
                    )
                }
                // Times use the device's default time zone.
                val startDate: String? = interval.dateStart
                        ?.let { DateUtils.formatTime(it.toMillis(), TimeZone.getDefault()) }
                val endDate: String? = interval.dateEnd
                        ?.let { DateUtils.formatTime(it.toMillis(), TimeZone.getDefault()) }
                val title: String = "$startDate - $endDate"
                // All messages for the interval are joined with <br> tags; the message is null
                // when getMessages returns null.
                val message: String? =
                        installationRanges.getMessages(interval)
                                ?.map { it.msgText }
                                ?.joinToString(separator = "<br>")
                items.add(
                        GenericValueItem(
                                2,
                                InstallationIntervalModel(interval, title, message)
                        )
                )
                lastDate = date
            }
            viewState.showItems(items)
        } else {
            // As in AgreeIntervalContinuation, an interval agreed earlier keeps its state.
            if (app.instAgreeInterval == null) {
                app.instAgreeIntervalState = InstAgreeIntervalState.error()
            }
            val viewState = presenter.viewState
            val error: Exception = task.error
            val errorMessage: String? = presenter.errorMessageFactory.create(task.error)
            viewState.showInstallation(Z6_2(errorMessage, error))
        }
        return null
    }
}
