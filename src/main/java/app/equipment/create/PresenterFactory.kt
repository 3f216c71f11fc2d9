/*
 * A single callable that dispatches on an integer code to one of twelve fixed actions, each
 * applied to the target given at construction. Codes 0 to 2, 9 and 10, and every code above 10,
 * fetch a presenter from a fragment's presenterProvider. Code 3 builds a presenter from the
 * dialog's arguments, and 4 returns the host activity's fragmentHelper. Codes 5 to 8 run a
 * month-period computation, a refresh, a signal dispatch or a Runnable. A target of the wrong type
 * for its code throws ClassCastException.
 */
package app.equipment.create

import app.courier.CourierServiceFragment
import app.dao.FlatRepository
import app.repository.NotificationRepository
import app.sdk.main.SdkMainFragment
import app.subscriber.SubscriberSearchFragment
import app.takeaway.TakeAwayOrgsFragment
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity
import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity
import lorvolia.EquipmentListFragment
import ui.subscription.SubscriptionServiceFragment

// Runs the body selected by [type] against the captured [target].
internal class PresenterFactory(
    private val type: Int,
    private val target: Any
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> (target as EquipmentOrderCreateFragment).presenterProvider.get()
            1 -> (target as EquipmentListFragment).presenterProvider.get()
            2 -> (target as SubscriberSearchFragment).presenterProvider.get()
            // requireArguments throws if the dialog has no arguments. For a missing key, getInt
            // yields 0 and getCharSequence yields null.
            3 -> with(target as KeyInputDialogFragment) {
                presenterFactory.create(
                    requireArguments().getInt("service_id"),
                    requireArguments().getCharSequence("value")
                )
            }

            // Throws when the fragment's activity is null or is of another type.
            4 -> ((target as SdkMainFragment).activity as WebComponentActivity).fragmentHelper
            5 -> with(target as TerritoryPlanEntity) { computeMonthPeriod() }
            6 -> with(target as FlatRepository) { refresh(); Unit }
            7 -> with(target as NotificationRepository) { refreshSignal.dispatch(Unit); Unit }
            8 -> with(target as Runnable) { run() }
            9 -> (target as CourierServiceFragment).presenterProvider.get()
            10 -> (target as SubscriptionServiceFragment).presenterProvider.get()
            else -> (target as TakeAwayOrgsFragment).presenterProvider.get()
        }
    }
}
