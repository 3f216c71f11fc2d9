/*
 * Implements several unrelated one-argument functions as one class, choosing the body by kind and
 * casting both the argument and the captured target to the types that body expects. Kinds 0 and 1
 * show a message on a presenter's view state. Kind 2 builds a SharedPreferences migration list,
 * and kind 3 lays out a calendar month from a month offset. Any other kind marks listed
 * notifications unread. A kind paired with the wrong value or target type fails with
 * ClassCastException.
 */
package lorvolia

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import app.listeners2.ListRefresher
import app.prefs.PreferencesConfig
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter
import java.util.ArrayList

class DispatchFunction(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val message = value as String
                val presenter = target as EquipmentListPresenter
                presenter.viewState.showMessage(Message(message))
                return Unit
            }
            1 -> {
                val message = value as String
                val presenter = target as SubscriberPresenter
                presenter.viewState.showMessage(Message(message))
                return Unit
            }
            2 -> {
                val context = value as Context
                val config = target as PreferencesConfig
                // Returns a one-element list migrating the SharedPreferences file named by the
                // config.
                return listOf(SharedPreferencesMigration(context, config.name))
            }
            3 -> {
                val intValue = value as Int
                val refresher = target as ListRefresher
                val startMonth = refresher.startMonth
                val firstDayOfWeek = refresher.firstDayOfWeek
                val outDateStyle = refresher.outDateStyle
                // The argument is an offset in months from the refresher's start month.
                val indexMonth = startMonth.plusMonths(intValue.toLong())
                val firstDay = indexMonth.atDay(1)
                val dayOfWeek = firstDay.dayOfWeek
                // Days of the previous month shown before the 1st in the first row.
                val inDays = (dayOfWeek.value - firstDayOfWeek.value + 7).rem(7)
                val daysWithInDays = indexMonth.lengthOfMonth() + inDays
                val columnsInTheDays = daysWithInDays.rem(7)
                // Example: the 1st is a Wednesday and weeks start Monday, so inDays = (3 − 1 + 7)
                // rem 7 = 2. A 30-day month then needs 32 cells; 32 rem 7 = 4, so 3 out-dates
                // complete the fifth row.
                val outDatesAtTheEnd = if (columnsInTheDays != 0) 7 - columnsInTheDays else 0
                // Extra rows fill the grid up to six weeks unless only the last row is completed.
                val outDays = if (outDateStyle != kb.d_2.EndOfRow) (6 - (daysWithInDays + outDatesAtTheEnd) / 7) * 7 else 0
                // In that example, a style other than EndOfRow adds (6 − 35 / 7) × 7 = 7 cells,
                // giving 10 trailing days and a 42-cell grid.
                return lb.b_2(indexMonth, inDays, outDatesAtTheEnd + outDays).g
            }
            else -> {
                val notification = value as Notification
                val webNegotiationIds = target as ArrayList<*>
                // Notifications whose id is in the captured list come back as an UNREAD copy; all
                // others are returned unchanged.
                if (webNegotiationIds.contains(notification.id)) {
                    return notification.copy(status = Notification.Status.UNREAD)
                }
                return notification
            }
        }
    }
}
