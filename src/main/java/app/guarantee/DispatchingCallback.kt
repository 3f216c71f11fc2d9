/*
 * Bundles nine callback interfaces into one object so that a single class can stand in for many
 * small listeners. Each override either branches on the integer kind or ignores it, then casts the
 * stored target to the type that branch needs and forwards the call. Matching kind and target is a
 * precondition set at construction, and a target of the wrong type fails with ClassCastException
 * only when the callback fires. Kind 0 is how a MultiTypeAdapter receives position clicks, through
 * its onItemClick.
 */
package app.guarantee

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.analytics.Event
import app.analytics.EventFormat
import app.courier.DeliveryMethodAdapter
import app.data.DataSource
import app.dialog.AlertDialogFragment
import app.loader.Loader
import app.offline.OfflineRequestsUpdater
import app.sdk.main.ServiceListAdapter
import app.subscriber.SubscriberSearchAdapter
import bolts.Task
import app.ui.bindings.UserInfoFragment
import app.ui.item.GenericValueItem
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.ServiceIptv
import com.evrevex.mobileagent.io.model.TariffPackage
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.Predicate2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import org.melvirex.sdk.utils.FlatMapFunction
import rx.functions.Function
import java.lang.reflect.Constructor

// Shared callback object: [kind] selects which behaviour runs for the wrapped [target].
class DispatchingCallback(val kind: Int, val target: Any) : ItemClickListener, ConfirmationAction.DialogListener,
    ActivityResultCallback<Uri?>, Predicate2<TariffPackage>, ObjectConstructor<Any?>, Loader.Source, Task,
    ItemView.ItemClickListener, Function<Any, Any> {

    /**
     * Kind 10 turns an Event into UTF-8 bytes. Any other kind treats the input as a Throwable and
     * the target as FlatMapFunction.
     */
    override fun apply(input: Any): Any {
        // Only kind 10 is tested here, so every other value, whatever its number, takes the retry
        // branch.
        when (kind) {
            10 -> {
                val event = input as Event
                val encoded: String = EventFormat.encoder.encode(event)
                return encoded.toByteArray(Charsets.UTF_8)
            }
            else -> {
                return (target as FlatMapFunction).retryOrFail(input as Throwable)
            }
        }
    }

    override fun onActivityResult(result: Uri?) {
        // A null Uri ends the call with no effect. Otherwise the presenter shares the file only
        // when its state already holds data, so a result that arrives before the data loads is
        // dropped.
        result?.also { uri: Uri ->
            val target = (target as UserInfoFragment).presenter

            val files = target.state.data
            if (files != null) {
                target.viewState.shareFile(uri, files)
            }
        }
    }

    override fun construct(): Any? {
        return when (kind) {
            // Kind 6 needs a String target, and every other kind needs a Constructor target.
            6 -> ConstructorConstructor.o(target as String)
            else -> ConstructorConstructor.s(target as Constructor<*>)
        }
    }

    override fun call(): Any? {
        when (kind) {
            8 -> return (target as DataSource).load()
            else -> {
                val e = target as OfflineRequestsUpdater
                // Each stored request is set to state 1 through the sender, one at a time, and
                // this branch then returns null instead of a loaded value.
                for (request in e.requests.getAll()) {
                    e.sender.setState(request, 1)
                }
                return null
            }
        }
    }

    override fun onItemClick(view: View) {
        when (kind) {
            11 -> {
                val presenter = (target as DeliveryDevicesFragment).presenter
                // Kind 11 shows the help text looked up under the key active_seller, and any other
                // kind opens connected equipment on the client-search screen.
                presenter.viewState.showHelp(presenter.getHelpText("active_seller"))
            }
            else -> {
                (target as ClientSearchFragment2).openConnectedEquipment()
            }
        }
    }

    override fun onItemClick(position: Int, view: View) {
        when (kind) {
            // The view argument is ignored and only the adapter position is forwarded. Any kind
            // other than 0, 3 or 4 is treated as a delivery-method adapter.
            0 -> (target as MultiTypeAdapter).onItemClick(position)
            3 -> {
                (target as SubscriberSearchAdapter).onItemClick(position)
            }
            4 -> (target as ServiceListAdapter).onItemClick(position)
            else -> (target as DeliveryMethodAdapter).onItemClick(position)
        }
    }

    override fun test(tariffPackage: TariffPackage?): Boolean {
        // This method ignores kind, so the target must always be the Technology that each tariff
        // package, possibly null, is checked against.
        return ServiceIptv.isSuitable(target as Technology, tariffPackage)
    }

    override fun onDialog(builder: AlertDialogFragment.Builder) {
        (target as TechnologiesPresenter).viewState.showDialog(builder)
    }
}
