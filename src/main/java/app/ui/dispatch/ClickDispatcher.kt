/*
 * Routes a click to one of several screens or widgets, chosen by the integer type fixed at
 * construction. Each branch casts target to the class it expects, so a type paired with the wrong
 * target throws ClassCastException on the first click. Types 0 to 8 have their own branches, and
 * any other value goes to ClientSearchFragment2. The clicked view is used only by the keyboard,
 * device and address-field branches.
 */
package app.ui.dispatch

import android.view.View
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServiceFragment
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment
import com.evrevex.mobileagent.ui.feature.keys.KeysFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseAdvertisingEntranceFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardView
import com.evrevex.mobileagent.util.ViewUtils as U
import continuations.PresenterContinuation
import app.ui.holders.EquipmentSearchHolder
import app.ui.holders.HideAnimationListener
import app.ui.holders.ShowAnimationListener
import app.delivery.personaldata.DeliveryPersonalDataFragment
import search.SearchType

/** Click listener for [target]; [type] selects the handled action. */
class ClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as PickupPointDetailsFragment).selectPickupPoint()
                return
            }

            // The fragment's launcher is started with the storage-write permission name, and the
            // outcome goes to the callback that launcher was registered with, not to this
            // listener; type 2 does the same for the entrance fragment.
            1 -> {
                (target as HouseAdvertisingFragment).storagePermissionLauncher
                    .launch("android.permission.WRITE_EXTERNAL_STORAGE")
                return
            }

            2 -> {
                (target as HouseAdvertisingEntranceFragment).storagePermissionLauncher
                    .launch("android.permission.WRITE_EXTERNAL_STORAGE")
                return
            }

            3 -> {
                (target as KeyboardView).onActionClick(view)
                return
            }

            4 -> {
                val fragment = target as KeysFragment
                fragment.popup?.d()
                val presenter = fragment.presenter
                // The editor opens only when the presenter reports editable, with its current keys
                // and null; otherwise nothing more happens.
                if (presenter.isEditable()) {
                    presenter.viewState.openEditor(presenter.keys, null)
                }
                return
            }

            5 -> {
                val holder = target as EquipmentSearchHolder
                val listener = holder.listener
                // When a listener is set, it is told the adapter position and the opposite of the
                // current expanded flag before the arrow is touched.
                if (listener != null) {
                    val adapterPosition = holder.adapterPosition
                    holder.itemId
                    listener.onExpandChanged(adapterPosition, !holder.isExpanded)
                }
                // isExpanded is read again after the listener call, so the arrow follows whatever
                // value the holder holds at this point.
                val isExpanded = holder.isExpanded
                val arrowView = holder.arrowView
                // Rotate the arrow unless an animation is already running
                if (isExpanded) {
                    // isAnimating is set before starting, so a click while it stays set still
                    // reaches the listener but leaves the arrow alone; expanded aims at 0.0f with
                    // HideAnimationListener, collapsed at 180.0f with ShowAnimationListener.
                    if (!holder.isAnimating) {
                        holder.isAnimating = true
                        M.M_2.a(arrowView).b()
                        val animator = M.M_2.a(arrowView)
                        animator.continueWith(0.0f)
                        animator.d(400L)
                        animator.continueWithTask(HideAnimationListener(holder))
                        animator.f()
                    }
                } else if (!holder.isAnimating) {
                    holder.isAnimating = true
                    M.M_2.a(arrowView).b()
                    val animator = M.M_2.a(arrowView)
                    animator.continueWith(180.0f)
                    animator.d(400L)
                    animator.continueWithTask(ShowAnimationListener(holder))
                    animator.f()
                }
                return
            }

            6 -> {
                (target as TypedServiceFragment).close()
                return
            }

            7 -> {
                val presenter = (target as DeliveryDevicesFragment).presenter
                // The clicked view's tag must be a String; a null or non-String tag makes the cast
                // throw before the interactor is called.
                val tag = view.tag as String
                // onSuccess runs PresenterContinuation on the bolts UI thread executor only when
                // selectDevice's task succeeds; a faulted or cancelled task skips it and passes
                // the failure on.
                presenter.deviceInteractor.selectDevice(tag).onSuccess(PresenterContinuation(29, presenter), bolts.Task.UI_THREAD_EXECUTOR, null)
                return
            }

            8 -> {
                val fragment = target as DeliveryPersonalDataFragment
                U.hideKeyboard(fragment.requireActivity())
                val presenter = fragment.presenter
                val application = presenter.application
                val connectionAddress = application.connectionAddress
                // Order matters: personalAddress is set from the connection address first, and the
                // next step reads that new value back, so addressState.connectionAddress becomes
                // the mapped copy of the connection address before the re-render.
                application.personalAddress = presenter.addressMapper.toPersonalAddress(connectionAddress)
                val address = presenter.addressMapper.transform(application.personalAddress)
                val addressState = presenter.addressState
                addressState.connectionAddress = address
                presenter.render(DeliveryPersonalDataPresenter.createViewModel(presenter))
                return
            }

            else -> {
                (target as ClientSearchFragment2).onAddressFieldClick(view)
                return
            }
        }
    }
}
