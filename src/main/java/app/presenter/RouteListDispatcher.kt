/*
 * Routes many unrelated callback interfaces through one class that holds only an immutable pair: a
 * numeric kind and an untyped target. Each callback picks a branch from kind, casts target to the
 * type that branch expects, and forwards the call there, so the class keeps no logic or state of
 * its own. A caller must pair each kind with a target of the matching type. A mismatch is not
 * caught at construction and only fails with a ClassCastException when the callback fires.
 * onChipClick and onDialog ignore kind and always assume a single target type.
 */
package app.presenter

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.AlertDialogFragment
import app.list.ChipListAdapter
import app.messaging.OrderInfoCallback
import app.messaging.PushRegistration
import ui.subscription.SubscriptionAdapter
import app.task.TaskTracker.TaskListener
import app.tasks4.TaskResult
import app.tasks4.TaskResultListener
import app.task2.TaskCompleter
import app.ui.BaseFragment
import app.ui.bindings.UserAdapter
import app.ui.holders.ChipItemHolder
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import app.ui2.ItemClickListener
import app.takeaway.TakeAwayOrgAdapter
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.io.model.ExtraService
import com.evrevex.mobileagent.io.model.ServiceInfo
import com.evrevex.mobileagent.io.model.ServiceIptv
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.ui.feature.config.service.ServiceAdapter
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel
import com.evrevex.mobileagent.ui.feature.routelist.RouteListAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesAdapter
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter
import com.evrevex.mobileagent.util.Predicate2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import lorvolia.SalesDeviceAdapter
import java.lang.reflect.Type

// Общий обработчик для разных колбэков; нужную ветку выбирает kind
class RouteListDispatcher(val kind: Int, val target: Any?) : ChipListAdapter.OnChipClickListener, ConfirmationAction.DialogListener, ActivityResultCallback<Any?>, ItemClickListener, SwipeRefreshLayout.OnRefreshListener, Predicate2<Any?>, TaskListener, ObjectConstructor<Any?>, TaskResultListener {
    /**
     * Kind is not consulted here. The target is always treated as a RouteListAdapter, and the chip
     * click goes to that adapter's own chipClickListener.
     */
    override fun onChipClick(view: View, chip: ChipItemHolder.ChipModel) {
        (target as RouteListAdapter).chipClickListener.onChipClick(view, chip)
    }

    override fun onRefresh() {
        // Kind 6 re-runs the fragment's onViewReady as the refresh action. Every other kind only
        // stops the spinner of the target SwipeRefreshLayout, so those refreshes load nothing.
        when(kind) {
            6 -> (target as BaseFragment).onViewReady()
            else -> (target as SwipeRefreshLayout).setRefreshing(false)
        }
    }

    override fun onActivityResult(result: Any?) {
        val currentTarget = target
        val currentKind = kind
        val permissions = result as Map<*, *>
        when(currentKind) {
            // The snackbar is shown before the pending request code is read. That code picks one
            // presenter action to resume, and a code outside 101–105 does nothing beyond the
            // snackbar.
            2 -> {
                val companion = HouseAdvertisingFragment.Companion
                val fragment = currentTarget as HouseAdvertisingFragment
                fragment.showLocationSnackbar()
                when (fragment.pendingRequestCode) {
                    101 -> fragment.presenter.reload()
                    102 -> fragment.presenter.save(true)
                    103 -> fragment.presenter.send(true)
                    104 -> fragment.presenter.complete(true)
                    105 -> fragment.presenter.openCamera()
                }
                return
            }
            else -> {
                // This branch covers every kind other than 2. The location permission check runs
                // first. Then pendingAction 101 opens the camera, 102 saves with true, and any
                // other value returns after the check alone.
                val companion = HouseEntranceAdvertisingFragment.Companion
                val fragment = currentTarget as HouseEntranceAdvertisingFragment
                fragment.checkLocationPermission()
                val action = fragment.pendingAction
                if (action != 101) {
                    if (action == 102) {
                        fragment.presenter.save(true)
                        return
                    }
                    return
                } else {
                    fragment.presenter.openCamera()
                    return
                }
            }
        }
    }

    /**
     * Kind 12 reads the target as a reflective Type and every other kind reads it as a String.
     * Either value is then handed to ConstructorConstructor, which builds the instance.
     */
    override fun construct(): Any? {
        when(kind) {
            12 -> return ConstructorConstructor.m(target as Type)
            else -> return ConstructorConstructor.q(target as String)
        }
    }

    override fun onResult(result: TaskResult) {
        when (kind) {
            // Kind 11 passes the completion source held as target, together with the incoming
            // result, to FusedLocationSource.complete. The default branch ignores result and
            // forwards only the stored Intent.
            11 -> location.FusedLocationSource.complete(target as bolts.TaskCompletionSource<android.location.Location>, result as com.google.android.gms.tasks.Task<android.location.Location>)
            else -> OrderInfoCallback.handleIntent(target as Intent)
        }
    }

    /**
     * Kinds 3, 7, 16, 17 and 20 return when position is -1, before indexing the adapter's items.
     * Kind 4 and the default branch pass position through unchecked to their adapter's own
     * onItemClick.
     */
    override fun onItemClick(position: Int, view: View) {
        when(kind) {
            3 -> {
                if (position != -1) {
                    val adapter = target as UserAdapter
                    val listener = adapter.listener
                    // The listener fires only when the clicked row is a GenericValueItem whose ids
                    // include 1. Any other row is ignored even when a listener is set.
                    if (listener != null && (adapter.items[position] as GenericValueItem).containsId(1)) {
                        listener.onCardAction()
                        return
                    }
                    return
                }
                return
            }
            4 -> {
                (target as SalesDeviceAdapter).onItemClick(position)
            }
            7 -> {
                if (position != -1) {
                    val adapter = target as TemplatesAdapter
                    if (adapter.listener != null) {
                        // The row's value must be a Template. Any other type throws at the cast,
                        // not at the listener.
                        val value = (adapter.items[position] as GenericValueItem).value
                        val template = value as Template
                        val listener = adapter.listener!!
                        listener.onTemplateClick(template)
                        return
                    }
                    return
                }
                return
            }
            16 -> {
                if (position != -1) {
                    val adapter = target as ServiceAdapter
                    if (adapter.clickListener != null) {
                        val item = adapter.items[position] as GenericValueItem
                        val ids = item.ids
                        // A null or empty ids array means the click is dropped. Otherwise only the
                        // first id is reported, for example ids [7, 9] reports 7.
                        if (ids != null && ids.size > 0) {
                            val clickListener = adapter.clickListener!!
                            clickListener.onItemSelected(item.ids[0])
                            return
                        }
                        return
                    }
                    return
                }
                return
            }
            17 -> {
                val adapter = target as MyApplicationsAdapter
                // The listener check runs before the position check here, with the same result:
                // both must pass before the row's value is read as an OrderModel.
                if (adapter.itemListener != null && position != -1) {
                    val value = (adapter.items[position] as GenericValueItem).value
                    val order = value as OrderModel
                    val itemListener = adapter.itemListener!!
                    itemListener.onOrderClick(order)
                    return
                }
                return
            }
            20 -> {
                if (position != -1) {
                    val adapter = target as SubscriptionAdapter
                    if (adapter.listener != null) {
                        // Only the row's first id reaches the listener. Other ids in the array are
                        // not passed on.
                        val id = (adapter.items[position] as GenericValueItem).ids[0]
                        val listener = adapter.listener!!
                        listener.onItemClick(id)
                        return
                    }
                    return
                }
                return
            }
            else -> {
                (target as TakeAwayOrgAdapter).onItemClick(position)
                return
            }
        }
    }

    /**
     * Kind 9 tests whether an ExtraService belongs to the Technology held as target. Every other
     * kind tests a ServiceInfo against the Account held as target.
     */
    override fun test(item: Any?): Boolean {
        when(kind) {
            9 -> return ServiceIptv.isExtraServiceOfTechnology(target as Technology, item as ExtraService)
            else -> return TechCapabilityData.matchesAccount(target as Account, item as ServiceInfo)
        }
    }

    /**
     * Kind is not consulted here. The dialog builder is shown through the presenter's viewState
     * rather than directly.
     */
    override fun onDialog(builder: AlertDialogFragment.Builder) {
        val mode = TechnologiesPresenter.MODE
        val viewState = (target as TechnologiesPresenter).viewState
        viewState.showDialog(builder)
    }

    override fun onSuccess(result: Any?) {
        when(kind) {
            14 -> {
                val messaging = target as FirebaseMessaging
                val registration = result as PushRegistration
                // A sync is considered only when messaging.f.b() is true and the registration's
                // store has a next operation.
                if (messaging.f.b() && registration.store.nextOperation() != null) {
                    // syncScheduled is read while holding the registration's lock, so the read
                    // matches what scheduleSync sees. When it is already true, a repeated success
                    // does not queue a second sync.
                    val syncScheduled = synchronized(registration) {
                        registration.syncScheduled
                    }
                    if (!syncScheduled) {
                        registration.scheduleSync(0L)
                    }
                }
                return
            }
            else -> {
                (target as (Any?) -> Unit).invoke(result)
                return
            }
        }
    }
}
