/*
 * Passes a picker or filter result to one of five presenters, chosen by the kind given at
 * construction. Kinds 0 to 2 forward the raw result. Kind 3 turns the notification filter result
 * into a date range, stores it on the presenter's filter and reloads the notifications. Any other
 * kind writes the result as the offline order's comment.
 */
package app.equipment2

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.item.SelectableItem
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFilterResult
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter
import com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenter
import com.evrevex.mobileagent.util.DateRange
import java.util.Date

class PresenterUpdateCallback(val presenter: BasePresenter<*>, val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> (presenter as EquipmentOrderPresenter).onNumberTypeResult(result)
            1 -> (presenter as InstallationIntervalsPresenter).onReasonPicked(result)
            2 -> (presenter as ServicesRootPresenter).onProcessTypeSelected(result)
            3 -> {
                val filterResult = result as NotificationsFilterResult
                val currentNotificationsPresenter = presenter as NotificationsPresenter
                val filter = currentNotificationsPresenter.filter
                val interval = filterResult.period
                // Each bound goes through toLong() and is read by Date as epoch milliseconds; for
                // example, 86400000 means one day after the epoch. A null bound stays null.
                val range = DateRange(
                        interval.from?.let { Date(it.toLong()) },
                        interval.to?.let { Date(it.toLong()) })
                currentNotificationsPresenter.filter = filter.copy(range, filterResult.types)
                currentNotificationsPresenter.loadNotifications(true)
            }
            else -> (presenter as OfflineOrderPresenter).order.comment = result as String?
        }
    }
}
