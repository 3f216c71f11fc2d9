/*
 * Runs one of nine lazy initializers or callbacks chosen by an integer selector against a single
 * untyped target. Several branches read one typed value from a fragment's arguments bundle or
 * build a presenter from those values, and others just run a wrapped action or refresh a
 * repository. Branch 8 checks a delivery application's subscriber for blank required fields and
 * returns a list of validation errors. The target must match the type its branch casts to, or the
 * call fails with a ClassCastException.
 */
package app.dispatch

import android.os.Parcelable
import android.text.TextUtils
import app.action.DeferredAction
import app.dao.FlatRepository
import app.delivery.RequestHandler
import app.presenter.RouteListFilter
import app.validation.ValidationException
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog
import com.evrevex.mobileagent.util.JsonStringUtils

/** Merged lazy initializers and callbacks, picked by [selector]. */
class SwitchTask(val selector: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val bundle = (target as PickupPointsFragment).requireArguments()
                // The cast to non-null DeliveryType makes an absent "delivery_type" entry fail
                // here.
                val serializable = bundle.getSerializable("delivery_type")
                return serializable as DeliveryType
            }
            // The nullable cast lets an absent house group id come back as null instead of
            // failing.
            1 -> return (target as HouseAdvertisingFragment).requireArguments()
                .getSerializable("house_group_id") as Int?
            2 -> {
                val fragment = target as HouseEntranceAdvertisingFragment
                val bundle = fragment.requireArguments()
                // house_id is required; house_entrance comes from Bundle.getInt, which yields 0
                // when the key is absent.
                val houseId = bundle.getString("house_id")!!
                val houseEntrance = bundle.getInt("house_entrance")
                return fragment.presenterFactory.create(houseEntrance, houseId)
            }
            3 -> return (target as HouseWorkFragment).requireArguments()
                .getSerializable("house_group_id") as Int?
            4 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            5 -> {
                val fragment = target as RouteListMapFragment
                val parcelable: Parcelable? = fragment.requireArguments().getParcelable("initial_filter")
                // An absent "initial_filter" fails at the non-null assertion before the factory is
                // called.
                val filter = parcelable!! as RouteListFilter
                return fragment.presenterFactory.create(filter)
            }
            6 -> {
                val dialog = target as TemplateRenameDialog
                val factory = dialog.presenterFactory
                val arguments = dialog.arguments
                // The dialog may have no arguments at all, in which case the factory receives a
                // null name.
                return factory.create(arguments?.getCharSequence("name"))
            }
            7 -> {
                (target as FlatRepository).refresh()
                return Unit
            }
            8 -> {
                val handler = target as RequestHandler
                val list = ArrayList<String>()
                // Casting data to DeliveryApplication means this branch only works once the
                // handler holds an application.
                val subscriber = (handler.data as DeliveryApplication).subscriber
                // Adds one quoted label per blank field, checking last name, first name and phone
                // in that fixed order.
                if (JsonStringUtils.isEmpty(subscriber.lastName)) {
                    list.add("\u00ab\u0424\u0430\u043c\u0438\u043b\u0438\u044f\u00bb")
                }
                if (JsonStringUtils.isEmpty(subscriber.firstName)) {
                    list.add("\u00ab\u0418\u043c\u044f\u00bb")
                }
                if (JsonStringUtils.isEmpty(subscriber.phone)) {
                    list.add("\u00ab\u0422\u0435\u043b\u0435\u0444\u043e\u043d\u00bb")
                }
                val builder = StringBuilder()
                // For example, a blank last name and phone give the prefix followed by two labels
                // joined by ", ", while all three filled leave the builder empty.
                if (list.isNotEmpty()) {
                    builder.append("\u0412\u044b \u043d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b\u0438 \u043f\u043e\u043b\u044f: ")
                    builder.append(TextUtils.join(", ", list))
                }
                // All missing fields are reported in a single ValidationException, so the list
                // holds either one error or none.
                val errors: List<ValidationException> = if (builder.length > 0) {
                    listOf(ValidationException(builder.toString()))
                } else {
                    emptyList()
                }
                return errors
            }
            else -> {
                (target as DeferredAction).perform()
                return Unit
            }
        }
    }
}
