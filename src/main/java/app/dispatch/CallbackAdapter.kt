/*
 * Adapts single callbacks from many screens, presenters and adapters to the interfaces they
 * expect, forwarding each call to the object held in target. Both kind and target are fixed at
 * construction. Methods that switch on kind pick both the branch and the type target is cast to.
 * The other methods cast target to one fixed type whatever kind is. If target is not the type a
 * call casts to, that call throws ClassCastException, so each instance must only be registered
 * where its kind and target match.
 */
package app.dispatch

import M.M_2
import analytics.ListenerRegistration
import analytics.ObservableAnalytics
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatEditText
import app.application.logic.AddressPresenter
import app.dialog.DatePickerFragment
import app.equipment.view.DeviceAdapter
import app.internal.ListenerRegistry
import app.notifications.IntervalPickerDialog
import app.offline2.OfflineRequestsAdapter
import app.order2.SearchSource
import app.ui.adapter.DashboardAdapter
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.ui2.ItemClickListener
import app.ui2.ItemSelectionListener
import cache.CachePolicy
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.ServicePstn
import com.evrevex.mobileagent.io.model.TariffOptionPstn
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequest
import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.ContinuationMapper
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.Predicate2
import com.evrevex.mobileagent.util.UriUtils
import delivery.SearchFilter
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import org.melvirex.sdk.storage.CacheWrapper
import pushsdk.core.StatusRepository
import search.QueryFilter
import selfcheck.SelfCheckRequest
import staff.StaffContinuation
import state.StateObserver

/**
 * Only kinds 0, 2, 3, 7 and 9 pick special branches. Any other kind falls into the else branch of
 * whichever method is called.
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any?,
) : SearchSource, ListenerRegistration, ItemSelectionListener, ActivityResultCallback<Uri?>,
    g9.c_2<Any?>, g9.d_2<Any?, Any?>, Predicate2<Any?>, AddressPresenter.Listener,
    ItemClickListener, ItemView.ItemClickListener {
    override fun onChanged() {
        (target as RegistrationAddressPresenter).updateView()
    }

    /**
     * For kind 7 the error goes to SelfCheckRequest. Every other kind logs it, with the message
     * after a localized prefix read from the StatusRepository context.
     */
    override fun accept(throwable: Any?) {
        val th = throwable as Throwable
        when (kind) {
            7 -> (target as SelfCheckRequest).onSelfCheckError(th)

            else -> {
                val prefix = (target as StatusRepository).context.getString(R.string.prefix_failed_because)
                Log.e("CallbackAdapter", prefix + th.message, th)
            }
        }
    }

    /** Logs the icon or extra content failure (CacheWrapper.logIconError) and yields null. */
    override fun apply(t: Any?): Any? = (target as CacheWrapper).logIconError(t as Throwable)

    override fun onSelectionChanged(position: Int, selected: Boolean) {
        (target as DashboardAdapter).onItemToggled(position, selected)
    }

    /**
     * Kind 3 attaches the picked file to HouseAdvertisingFragment and every other kind to
     * HouseEntranceAdvertisingFragment. A null result, as delivered when nothing was picked, is
     * ignored.
     */
    override fun onActivityResult(result: Uri?) {
        val str: String?
        val uri = result
        when (kind) {
            3 -> {
                if (uri != null) {
                    val fragment = target as HouseAdvertisingFragment
                    val contextRequireContext = fragment.requireContext()
                    // On API 29 and above the content is copied into the cache and the copy's
                    // absolute path is used. An IOException during the copy leaves the path null.
                    // Below 29 the path is resolved directly from the uri.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val applicationContext = contextRequireContext.applicationContext
                        str = try {
                            UriUtils.copyToCache(applicationContext, uri)
                                .absolutePath
                        } catch (unused: IOException) {
                            null
                        }
                    } else {
                        str = UriUtils.getPath(
                            contextRequireContext.applicationContext, uri
                        )
                    }
                    // A file reaches the presenter only when a path was obtained, so a failed copy
                    // or resolution attaches nothing.
                    val file: File? = if (str != null) File(str) else null
                    if (file != null) {
                        fragment.presenter.attachFile(file)
                    }
                }
            }

            else -> {
                if (uri != null) {
                    val fragment2 = target as HouseEntranceAdvertisingFragment
                    val contextRequireContext2 = fragment2.requireContext()
                    // Same path handling as the kind 3 branch.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val applicationContext2 = contextRequireContext2.applicationContext
                        str = try {
                            UriUtils.copyToCache(applicationContext2, uri)
                                .absolutePath
                        } catch (unused2: IOException) {
                            null
                        }
                    } else {
                        str = UriUtils.getPath(
                            contextRequireContext2.applicationContext, uri
                        )
                    }
                    val file2: File? = if (str != null) File(str) else null
                    if (file2 != null) {
                        fragment2.presenter.attachFile(file2)
                    }
                }
            }
        }
    }

    /**
     * Every kind returns true, so whatever loadItems returns is shown unfiltered at this stage.
     */
    override fun matches(t: Any?, charSequence: String?): Boolean {
        when (kind) {
            0 -> return true
            else -> return true
        }
    }

    /**
     * Kind 0 lowercases the query with Locale.ROOT, so the query must be non-null or !! throws
     * NullPointerException. It loads pickup points for the presenter's current delivery type, maps
     * them with ContinuationMapper(10), then filters them with SearchFilter on the lowercased
     * query. Every other kind passes the raw, possibly null, query to the seller loader.
     */
    override fun loadItems(charSequence: String?): bolts.Task<*> {
        when (kind) {
            0 -> {
                val presenter = target as PickupPointsPresenter
                val interactor = presenter.pickupPointsInteractor
                val deliveryType: DeliveryType = presenter.deliveryType
                val query = charSequence!!.lowercase(Locale.ROOT)
                val pickupPoints = interactor.repository.getPickupPoints(deliveryType)
                    .onSuccess(ContinuationMapper(10))
                return pickupPoints.onSuccess(SearchFilter(query, 0))
            }

            else -> return (target as RenmeRelPresenter).renmeRelInteractor.loadSellers(charSequence)
        }
    }

    override fun onItemClick(view: View) {
        (target as IntervalPickerDialog).pickEnd()
    }

    /**
     * Holding the registry's monitor makes the two additions one step for any code that also
     * synchronizes on the registry. The local list keeps the listener only when the handler is an
     * ObservableAnalytics, while the handler itself always receives it.
     */
    override fun addListener(listener: StateObserver) {
        val listenerRegistry = target as ListenerRegistry
        synchronized(listenerRegistry) {
            if (listenerRegistry.analyticsHandler is ObservableAnalytics) {
                listenerRegistry.listeners.add(listener)
            }
            listenerRegistry.analyticsHandler.addListener(listener)
        }
    }

    /**
     * Zero for every kind, so a search may start from an empty query.
     */
    override fun minSearchLength(): Int {
        when (kind) {
            0 -> return 0
            else -> return 0
        }
    }

    /**
     * A position of -1 is ignored in both branches, so no items lookup happens for it.
     */
    override fun onItemClick(position: Int, view: View) {
        when (kind) {
            2 -> {
                val deviceAdapter = target as DeviceAdapter
                if (deviceAdapter.listener != null && position != -1) {
                    val item = deviceAdapter.items[position] as GenericValueItem<*>
                    // An item whose ids contain 1 means "add order". Any other item's value must
                    // be a DeviceInfo.Holder, which is passed to onOrderDevice.
                    if (item.containsId(1)) {
                        val clickListener: DeviceAdapter.DeviceAdapterListener = deviceAdapter.listener!!
                        clickListener.onAddOrder()
                    } else {
                        val clickListener: DeviceAdapter.DeviceAdapterListener = deviceAdapter.listener!!
                        clickListener.onOrderDevice(item.value as DeviceInfo.Holder)
                    }
                }
            }

            else -> if (position != -1) {
                val offlineRequestsAdapter = target as OfflineRequestsAdapter
                val listener: OfflineRequestsAdapter.Listener? = offlineRequestsAdapter.listener
                if (listener != null) {
                    // The item's payload must be a LocalRequest, otherwise the cast throws.
                    val payload = (offlineRequestsAdapter.items[position] as GenericValueItem<*>).payload
                    listener.onRequestClick(payload as LocalRequest<*>)
                }
            }
        }
    }

    /**
     * Wraps the content in a payload and hands it, with target as AppCompatEditText, to M_2.i. The
     * result is true exactly when that call returns null.
     */
    fun onCreateInputContent(
        contentInfoCompat: Q.f_2?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts
        // Runs only on API 25 and above and only when bit 1 of flags is set. Any exception from
        // the first call makes the method return false before any payload is built.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                contentInfoCompat!!.a.b()
            } catch (unused: Exception) {
                return false
            }
            val parcelable = contentInfoCompat!!.a.e() as Parcelable
            // A new or copied Bundle is used, so the caller's opts is never modified when the
            // Parcelable is added under the "androidx.core.view.extra.INPUT_CONTENT_INFO" key.
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = contentInfoCompat!!.a
        val data = ClipData(impl.d(), ClipData.Item(impl.a()))
        val builder: M.h.b_2
        // Both branches end with the same ClipData and the value 2. API 31 and above passes them
        // to a constructor, while older versions assign them to the fields of a different builder.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = M.h.a_2(data, 2)
        } else {
            val compat = M.h.c_2()
            builder = compat
            compat.a = data
            compat.b = 2
        }
        builder.a(impl.c())
        builder.setExtras(opts)
        val payload: M.h = builder.build()
        return M_2.i(target as AppCompatEditText, payload) == null
    }

    /**
     * Kind 9 asks ServicePstn whether the tariff option belongs to the target technology. Other
     * kinds test whether the string contains target as a case-sensitive substring: with target
     * "ab", "cab" passes but "CAB" does not.
     */
    override fun test(number: Any?): Boolean {
        when (kind) {
            9 -> {
                val optionOfTechnology: Boolean =
                    ServicePstn.isOptionOfTechnology(target as Technology, number as TariffOptionPstn)
                return optionOfTechnology
            }

            else -> {
                return (number as String).contains(target as String)
            }
        }
    }
}
