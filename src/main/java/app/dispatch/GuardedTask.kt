/*
 * Runs one of nineteen callbacks chosen by an integer selector against a single untyped target, so
 * one function type can stand in for many small lambdas. Most branches build a presenter, either
 * from a fragment's provider or from a factory fed with values from the fragment's arguments
 * bundle. The other branches do side effects and return Unit: pushing a filled equipment item,
 * refreshing a repository, resetting a client search, or notifying repository listeners. Selector
 * and target are fixed at construction, and the target must be an instance of the type its branch
 * casts to.
 */
package app.dispatch

import renmerel.ui.RenmeRelFragment
import app.achievements2.AchievementsSupervisorFragment
import app.config2.ServerMockPrefs
import app.dao.FlatRepository
import app.delivery3.ControlIndicatorInteractor
import app.guarantee.GuaranteeServiceFragment
import app.repository.OfflineOrderRepository
import app.routelist3.RouteListFreeFragment
import app.sdk.main.SdkMainFragment
import app.template.TemplateRepository
import app.webcomponent.WebComponentParams
import android.os.Parcelable
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem
import com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsFragment
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsAdapter
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment
import equipment.orders.EquipmentOrdersFragment
import java.util.concurrent.Callable

/** Merged presenter providers and callbacks, picked by [selector]. */
class GuardedTask(val selector: Int, val target: Any?) : () -> Any? {

    /**
     * Fixes the selector at 2, so invoking this task pushes a Filled item into the interactor's
     * itemConsumer; the name argument is not stored.
     */
    constructor(target: EquipmentOrderInteractorImpl, name: String) : this(2, target)

    /**
     * Each call re-reads the target and its arguments bundle, so providers and factories run again
     * on every invocation rather than being cached here; a target of the wrong type fails with a
     * ClassCastException at its cast.
     */
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val fragment = target as PickupPointsFragment
                // The delivery type is read from the fragment at call time, so it must already be
                // set when the presenter is requested.
                return fragment.presenterFactory.create(fragment.deliveryType)
            }
            1 -> return (target as GuaranteeServiceFragment).presenterProvider.get()
            2 -> {
                (target as EquipmentOrderInteractorImpl).itemConsumer.accept(EquipmentOrderItem.Filled())
                return Unit
            }
            3 -> return (target as ServerMockPrefs).isMockEnabled
            4 -> {
                val fragment = target as EquipmentOrderDetailsFragment
                val bundle = fragment.requireArguments()
                // The cast to non-null String makes a missing "order_id" entry fail here instead
                // of reaching the factory.
                val orderId = bundle.getString("order_id") as String
                return fragment.presenterProvider.create(orderId)
            }
            5 -> return (target as EquipmentOrdersFragment).presenterProvider.get()
            6 -> return OrderOffline.bodyFts(target as OrderOffline)
            7 -> return (target as RouteListFreeFragment).presenterProvider.get()
            8 -> return (target as SdkMainFragment).presenterProvider.get()
            9 -> return (target as RenmeRelFragment).presenterProvider.get()
            10 -> {
                val fragment = target as WebComponentFragment
                // The template id is read as a nullable Long, so an absent key passes null to the
                // factory, while application_id may also be null.
                val templateId = fragment.requireArguments().getSerializable("template_id") as Long?
                val applicationId = fragment.requireArguments().getString("application_id")
                val parcelable: Parcelable? = fragment.requireArguments().getParcelable("params")
                // Unlike the two values above, params is required: an absent "params" entry fails
                // at the non-null assertion.
                val params = parcelable!! as WebComponentParams
                return fragment.presenterFactory.create(templateId, applicationId, params)
            }
            11 -> {
                (target as FlatRepository).refresh()
                return Unit
            }
            12 -> {
                val interactor = target as ControlIndicatorInteractor
                interactor.searchState.reset()
                val clientSearch = interactor.clientSearchInteractor
                clientSearch.params = ClientSearchParams.create()
                return Unit
            }
            13 -> return (target as AchievementsSupervisorFragment).presenterProvider.get()
            14 -> return (target as DeliveryPeriodFragment).presenterProvider.get()
            // A null selectionTracker counts as no selection, so this yields false rather than
            // null.
            15 -> return (target as NotificationsAdapter).selectionTracker?.hasSelection() == true
            16 -> {
                // Listeners are notified one by one in the order the repository's collection
                // iterates them.
                for (listener in (target as OfflineOrderRepository).listeners) {
                    listener.onOrdersChanged()
                }
                return Unit
            }
            // Whatever the wrapped Callable returns, or throws, passes straight through.
            17 -> return (target as Callable<*>).call()
            18 -> {
                for (listener in (target as TemplateRepository).listeners) {
                    listener.onTemplatesChanged()
                }
                return Unit
            }
            else -> {
                // Every selector outside 0 to 18, negatives included, falls into this branch and
                // expects a ConnectedEquipmentFragment.
                val fragment = target as ConnectedEquipmentFragment
                val serializable = fragment.requireArguments().getSerializable("params")
                // A missing or differently typed "params" entry fails at this cast, since
                // ClientSearchParams is non-null here.
                val params = serializable as ClientSearchParams
                return fragment.presenterProvider.create(params)
            }
        }
    }
}
