/*
 * Funnels many unrelated callback interfaces through one class that holds an integer kind and a
 * target object. Each override casts the target to the type it expects and forwards the call to
 * it. Only some overrides branch on kind; the rest rely on the cast alone, so a mismatched kind
 * and target pairing fails with ClassCastException when the callback fires. The only mutable state
 * touched is held by the targets themselves, such as the retry counter.
 */
package app.dispatch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import callbacks.Callbacks
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ServiceIptv
import com.evrevex.mobileagent.io.model.Subscription
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel
import com.evrevex.mobileagent.ui.feature.notifications.NotificationModel
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesAdapter
import com.evrevex.mobileagent.util.Predicate2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import app.dialog.AlertDialogFragment
import app.ui2.ItemClickListener
import org.melvirex.sdk.api.response.HistoryResponse
import app.push.network.RetrofitClient
import org.melvirex.sdk.utils.RetryWithDelay
import presenters.PresenterCallback
import app.push.TokenLogContext
import app.ui.bindings.UserAdapter
import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Kind picks a branch only in onActivityResult, onItemClick, j and construct; every other override
 * assumes a single target type.
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any
) : ActivityResultCallback<Any?>,
    c9.m_2<Any?>, U6.a_2<Any?>, ItemClickListener, g9.c_2<Any?>, Predicate2<Any?>,
    ObjectConstructor<Any?>, U6.d_2<Any?, Any?>, ConfirmationAction.DialogListener, g9.d_2<Any?, Any?>,
    s.b_2.c_2<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 forwards a pickup point only for RESULT_OK with a returned Intent, and
                // the payload extra must then exist or !! throws.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val selectedPickupPoint = data.getParcelableExtra<Parcelable>("payload")!! as PickupPoint
                        (target as PickupPointsFragment).pickupPointListener.onPointPicked(selectedPickupPoint)
                    }
                }
            }

            // Kinds 4 and 6 receive a boolean grant result: true opens the camera, false shows the
            // missing permission text.
            4 -> {
                val result = result as Boolean
                val fragment = target as HouseAdvertisingFragment
                if (result) {
                    fragment.showError(fragment.getString(R.string.popup_message_open_camera_palette))
                    fragment.openCamera()
                } else {
                    fragment.showError(fragment.getString(R.string.no_camera_permission))
                }
            }

            6 -> {
                val result = result as Boolean
                val fragment = target as HouseEntranceAdvertisingFragment
                if (result) {
                    fragment.showMessage(fragment.getString(R.string.popup_message_open_camera_palette))
                    fragment.requestCameraAccess()
                } else {
                    fragment.showMessage(fragment.getString(R.string.no_camera_permission))
                }
            }

            else -> {
                // Any kind not listed, not just one value, is treated as a multiple permission
                // request whose permission-to-granted map goes to the presenter.
                @Suppress("UNCHECKED_CAST")
                (target as RouteListMapFragment).presenter.onPermissionsResult(result as Map<String, Boolean>)
            }
        }
    }

    override fun g(completer: s.b_2.a_2<Any?>): Any {
        // Passes the completer and the target to q, then returns a fixed label string that does
        // not depend on the outcome.
        val deferred = target as ca.I_2
        deferred.q(p0.a_2(completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun onItemClick(adapterPosition: Int, view: View) {
        when (kind) {
            // Position -1 means the row is no longer bound to the adapter, so the click is
            // dropped.
            5 -> {
                if (adapterPosition != -1) {
                    (target as UserAdapter).listener?.onUserClick()
                }
            }

            8 -> {
                if (adapterPosition != -1) {
                    val adapter = (target as TemplatesAdapter)
                    if (adapter.listener != null) {
                        val item = adapter.list[adapterPosition]
                        // Only type 1 items carry a Pair payload, and the second element is
                        // reported, so a pair (a, b) sends b.
                        if (item.hasType(1)) {
                            val payload = item.payload as Pair<String, String>
                            adapter.listener!!.onTemplateClick(payload.second)
                        }
                    }
                }
            }

            15 -> {
                val adapter = target as MyApplicationsAdapter
                // Nothing is copied without a listener, a bound position, an order number and a
                // clipboard service, yet the listener itself is never called.
                if (adapter.listener != null && adapterPosition != -1) {
                    val payload = adapter.list[adapterPosition].payload as OrderModel
                    val number = payload.number
                    if (number != null) {
                        val toastText = """Номер заявки $number скопирован"""
                        val ctx = adapter.context
                        val clipboard = ctx.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        if (clipboard != null) {
                            val clip = ClipData.newPlainText("", number)
                            clipboard.setPrimaryClip(clip)
                            // From Android 13 the system shows its own clipboard confirmation, so
                            // the toast only appears on API 32 and below.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                                toastText?.let {
                                    Toast.makeText(ctx, toastText, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                (target as NotificationsAdapter).onItemClick(adapterPosition)
            }
        }
    }

    override fun apply(errors: Any?): Any? {
        val e = errors as Throwable
        val t = target as RetryWithDelay
        // The counter lives in the target and persists across calls. The first three errors each
        // build a value from 5000 and x9.a_2.a, while the fourth raises the count to 4 and builds
        // the result from the throwable.
        t.retryCount++
        if (t.retryCount > 3) {
            Objects.requireNonNull(e, "throwable is null")
            return m9.c_2<Any?>(i9.a_2.e_2(e))
        }
        val unit = TimeUnit.MILLISECONDS
        val scheduler = x9.a_2.a
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Math.max leaves the constant 5000 unchanged.
        return m9.l_2(Math.max(0L, 5000L), scheduler)
    }

    override fun j(task: U6.i_2<Any?>): Any? {
        return when (kind) {
            // Kind 2 releases one latch count and returns null, while other kinds call the target
            // and return its task.
            2 -> {
                (target as CountDownLatch).countDown()
                null
            }

            else -> {
                (target as F7.p_2).call() as U6.i_2<*>
            }
        }
    }

    override fun e(task: U6.i_2<Any?>) {
        (target as g8.L_2.a_2).b.d(null)
    }

    override fun construct(): Any? {
        return when (kind) {
            // Kind 11 builds from a reflected Type, and any other kind passes the target as a
            // String to d.
            11 -> {
                ConstructorConstructor.f(target as Type)
            }

            else -> {
                ConstructorConstructor.d(target as String)
            }
        }
    }

    /**
     * Returns true when ServiceIptv decides that the subscription is the selected one for the
     * target technology.
     */
    override fun test(subscription: Any?): Boolean {
        val info = target as Technology
        val subs = subscription as Subscription
        return ServiceIptv.isSelectedSubscriptionOfTechnology(info, subs)
    }

    /** Kind 9: stores the messages of a history response. */
    override fun accept(resp: Any?) {
        // Kind is not checked, so a target that is not a Context makes the cast throw.
        RetrofitClient.saveHistory(target as Context, resp as HistoryResponse)
    }

    override fun onDialog(dialog: AlertDialogFragment.Builder) {
        (target as IptvPresenter).showConfirmation(dialog)
    }

    override fun f(event: p9.a_2.a_3<Any?>) {
        (target as TokenLogContext).getToken(event)
    }
}
