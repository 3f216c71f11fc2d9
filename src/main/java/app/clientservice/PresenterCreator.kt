/*
 * Produces a value chosen by the integer kind given at construction, working from the owner
 * object. Most kinds cast the owner to a specific fragment and build its presenter through an
 * injected provider or factory, reading typed entries from the fragment's arguments bundle when
 * the factory needs them. Kind 7 emits Unit on a signal instead of building anything. Any kind
 * outside 0–7 uses the equipment-detail branch. The owner must be of the type that matches kind.
 */
package app.clientservice

import android.os.Parcelable
import androidx.work.impl.WorkDatabase_Impl
import app.lorvolia.summary.SummaryFragment2
import app.help.HelpFragment
import app.presenter.RouteListFilter
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.ui.feature.help.HelpPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListFragment2
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentDetailFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2
import functions.Callback2
import notifications.NotificationsSettingsFragment
import signals.SignalSource

/**
 * Lazily creates the object selected by [kind] from the given [owner].
 */
class PresenterCreator(val kind: Int, val owner: Any) : Callback2<Any> {

    /**
     * Each branch casts owner unchecked, so a kind paired with the wrong owner type throws
     * ClassCastException when invoked rather than at construction.
     */
    override fun invoke(): Any {
        val target = owner
        when (kind) {
            0 -> {
                val fragment = target as SolraLiaFragment2
                // If the "params" entry is missing, getSerializable gives null and the cast to the
                // non-null type throws, so the fragment must be created with this argument.
                val params = fragment.requireArguments().getSerializable("params") as ClientSearchParams
                return fragment.presenterFactory.create(params)
            }
            1 -> {
                return (target as SummaryFragment2).presenterProvider.get()
            }
            2 -> {
                // The provider has to be injected even though the presenter is created directly.
                (target as HelpFragment).presenterProvider
                return HelpPresenter()
            }
            3 -> {
                return W0.l_2(target as WorkDatabase_Impl)
            }
            4 -> {
                val fragment = target as HouseWorkFragment
                // The `!!` throws NullPointerException when the bundle has no "house_id"; extraId
                // is read from the fragment at call time, not when this creator was built.
                val houseId: String = fragment.requireArguments().getString("house_id")!!
                return fragment.presenterFactory.create(houseId, fragment.extraId)
            }
            5 -> {
                val fragment = target as RouteListFragment2
                // "initial_filter" must be present, or `!!` throws, and it must be a
                // RouteListFilter, or the next cast throws.
                val parcelable: Parcelable = fragment.requireArguments().getParcelable<Parcelable>("initial_filter")!!
                val filter = parcelable as RouteListFilter
                return fragment.presenterFactory.create(filter)
            }
            6 -> {
                return (target as NotificationsSettingsFragment).presenterProvider.get()
            }
            7 -> {
                (target as SignalSource).signal.emit(Unit)
                // Returning Unit keeps the result non-null, like every other branch.
                return Unit
            }
            else -> {
                // Reached for every kind other than 0–7, including negative values.
                val fragment = target as ConnectedEquipmentDetailFragment
                val bundle = fragment.requireArguments()
                val params = bundle.getSerializable("params") as ClientSearchParams
                // Both "params" and "serial_number" must be in the arguments; a missing string is
                // cast from null and throws.
                val serialNumber = bundle.getString("serial_number") as String
                return fragment.presenterProvider.create(params, serialNumber)
            }
        }
    }
}
