/*
 * Bridges many callback interfaces to a single owner object, with an integer kind choosing which
 * target type and method a callback goes to. Each callback casts owner to the type that kind
 * expects and forwards the event, often after unpacking an adapter item or checking that a
 * listener is set. Several callbacks ignore kind and rely only on owner's type. Both kind and
 * owner are fixed at construction, so a mismatched pair fails with ClassCastException the first
 * time that callback fires.
 */
package app.equipment

import app.ui2.ItemClickListener
import app.ui.holders.TwoLineViewHolder
import app.ui.holders.ChipItemHolder
import app.ui.installation.InstallationIntervalModel
import app.ui.installation.IntervalAdapter
import app.ui.adapter.DashboardAdapter
import app.statistics.StatisticsAdapter
import app.offline2.OfflineRequestsAdapter
import app.ui.delivery.DeliveryMethodAdapter
import app.notifications.IntervalPickerDialog
import app.dialog.AlertDialogFragment
import app.dialog.DatePickerFragment
import app.list.ChipListAdapter
import app.disposables.Disposable
import app.disposables.DisposableListener
import app.consumers.ErrorConsumer
import app.context.ContextHolder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.ServiceIptv
import com.evrevex.mobileagent.io.model.Subscription
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.achievement.AgentModel
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.io.model.device.Device
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDateFragment
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter
import com.evrevex.mobileagent.ui.feature.offline.order.OrderItemsAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataFragment
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.Predicate2
import com.evrevex.mobileagent.util.UriUtils
import com.evrevex.mobileagent.util.ObjectUtils
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import java.io.File
import java.util.Calendar
import java.util.concurrent.ScheduledFuture

/**
 * Shared listener implementation; [kind] selects which behaviour applies to [owner].
 */
class DispatchListener(val kind: Int, val owner: Any?) : Predicate2,
    ActivityResultCallback<Uri?>, ItemClickListener, DisposableListener,
    ConfirmationAction.DialogListener, ChipListAdapter.OnChipClickListener, ItemView.ItemClickCallback, ErrorConsumer {

    /**
     * Ignores kind; owner must be a MyApplicationsAdapter, and only the chip model is forwarded
     * while the view is dropped.
     */
    override fun onChipClick(view: View, chipModel: ChipItemHolder.ChipModel) {
        (this.owner as MyApplicationsAdapter).onChipClick(chipModel)
    }

    /**
     * Ignores kind; value is cast to a nullable Long, so null passes but any other type throws
     * ClassCastException, and owner must be a ContextHolder whose context resolves the string
     * resource.
     */
    override fun accept(value: Any?) {
        val count = value as Long?
        (this.owner as ContextHolder).context.getString(2131821564)
    }

    /**
     * Kind 1 sends a picked image to a HouseAdvertisingFragment's presenter, and every other kind
     * expects a HouseEntranceAdvertisingFragment; a null Uri makes the call do nothing.
     */
    override fun onActivityResult(result: Uri?) {
        when (this.kind) {
            1 -> if (result != null) {
                // The Uri is resolved to a file system path through the application context; when
                // no path comes back, no File is made and the presenter is not called.
                val path = UriUtils.getPath((this.owner as HouseAdvertisingFragment).requireContext().applicationContext, result)
                val file = if (path != null) File(path) else null
                if (file != null) {
                    (this.owner as HouseAdvertisingFragment).presenter.onImagePicked(file)
                }
            }
            else -> if (result != null) {
                // Same steps as kind 1, applied to the entrance fragment and its presenter.
                val path = UriUtils.getPath((this.owner as HouseEntranceAdvertisingFragment).requireContext().applicationContext, result)
                val file = if (path != null) File(path) else null
                if (file != null) {
                    (this.owner as HouseEntranceAdvertisingFragment).presenter.onImagePicked(file)
                }
            }
        }
    }

    /**
     * Ignores kind; cancel(false) keeps a pending future from starting but does not interrupt a
     * run already in progress.
     */
    override fun onDisposed(disposable: Disposable) {
        (this.owner as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Kinds 3 and 9 forward the click unchanged, kinds 4, 12, 13 and 15 look up the clicked item
     * and call the adapter's own listener, and every other kind goes to a DeliveryMethodAdapter.
     */
    override fun onItemClick(position: Int, view: View) {
        when (this.kind) {
            3 -> (this.owner as ChipListAdapter).onItemClick(position, view)
            // Position -1 is skipped so it never indexes the item list, and a missing listener
            // also turns the click into a no-op.
            4 -> if (position != -1) {
                val intervalAdapter = this.owner as IntervalAdapter
                if (intervalAdapter.listener != null) {
                    // The item's payload must be an InstallationIntervalModel, otherwise the cast
                    // throws.
                    val intervalModel = intervalAdapter.items[position].payload as InstallationIntervalModel
                    intervalAdapter.listener!!.onIntervalSelected(intervalModel)
                }
            }
            9 -> (this.owner as DashboardAdapter).onAgentClick(position, view)
            12 -> if (position != -1) {
                val statisticsAdapter = this.owner as StatisticsAdapter
                if (statisticsAdapter.listener != null) {
                    val models = statisticsAdapter.items
                    // Only the first id is passed on, so an item whose ids list is empty throws
                    // here.
                    val dataBindingModel = models[position].ids[0]
                    val listener = statisticsAdapter.listener!!
                    val tag = models[position].tag
                    listener.onItemClick(dataBindingModel)
                }
            }
            13 -> if (position != -1) {
                val orderItemsAdapter = this.owner as OrderItemsAdapter
                if (orderItemsAdapter.clickHandler != null) {
                    val models = orderItemsAdapter.items
                    // The handler gets the first id together with the item's tag, e.g. an item
                    // with ids [7, 9] and tag T leads to onItemAction(7, T).
                    val id = models[position].ids[0]
                    orderItemsAdapter.clickHandler!!.onItemAction(
                            id, models[position].tag)
                }
            }
            15 -> if (position != -1) {
                val offlineRequestsAdapter = this.owner as OfflineRequestsAdapter
                val clickHandler = offlineRequestsAdapter.clickHandler
                if (clickHandler != null) {
                    // The item's tag must be a LocalRequest; the handler is read once into a local
                    // before the null check.
                    clickHandler.onItemClick(
                            offlineRequestsAdapter.items[position].tag as LocalRequest<*>)
                }
            }
            else -> {
                (this.owner as DeliveryMethodAdapter).onItemClick(position, view)
            }
        }
    }

    /**
     * Kind 11 starts the start-time pick on an IntervalPickerDialog; any other kind expects a
     * ContactDataFragment and opens FactoryActivity from it.
     */
    override fun onItemClick(view: View) {
        when (this.kind) {
            11 -> (this.owner as IntervalPickerDialog).pickStart()
            else -> {
                val fragment: Fragment = this.owner as ContactDataFragment
                val intent = Intent(fragment.activity, FactoryActivity::class.java)
                // The extras are the bundle built by ConfigDateFragment.createArguments for the
                // title_name string resource.
                intent.putExtras(
                        ConfigDateFragment.createArguments(R.string.title_name))
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Kind 0 asks an EquipmentOrderPresenter whether the device is ordered, and every other kind
     * checks the subscription against the Technology held in owner. Those later casts are
     * nullable, so a null owner or param reaches ServiceIptv unchanged, while kind 0 needs a
     * non-null Device.
     */
    override fun isAllowed(param: Any): Boolean {
        when (this.kind) {
            0 -> {
                return (this.owner as EquipmentOrderPresenter).isOrderedDevice(param as Device)
            }
        }
        return ServiceIptv.isExtraServiceOfTechnology(
                this.owner as Technology?, param as Subscription?)
    }

    /**
     * Ignores kind; the dialog builder goes unchanged to TypedServicePresenter.showConfirmation.
     */
    override fun onDialog(dialog: AlertDialogFragment.Builder) {
        (this.owner as TypedServicePresenter).showConfirmation(dialog)
    }
}
