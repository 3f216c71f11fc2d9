/*
 * Screen for picking the courier delivery type and device quantities, rendered as one RecyclerView
 * by CourierServiceMethodAdapter. User edits reach adapterListener. It writes them straight into
 * the presenter's application object, calls notifyChanges, and pushes a model rebuilt by
 * CourierServiceMethodPresenter.buildViewModel back through the view state. renderModel then swaps
 * the adapter's items and applies a DiffUtil diff, and LceController switches between the list,
 * progress and empty views. onCreateView must run before renderModel, because both the adapter and
 * stateLayout are lateinit.
 */
package delivery.courierservice

import app.AppComponentHolder
import app.di.CourierServiceMethodPresenterProvider
import app.dialog.AlertDialogFragment
import lce.LceController
import app.ui.BaseFragment
import app.ui2.DividerItemDecoration
import app.validation.ValidationException

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.net.entity.delivery.toPickupPoint
import com.evrevex.mobileagent.ui.feature.delivery.courier_service_method.CourierServiceMethodPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import moxy.ktx.moxyPresenter

class CourierServiceMethodFragment : BaseFragment(), CourierServiceMethodView {

    /**
     * Assigned in hasPresenter; it must be set before presenter is first read, or the lateinit
     * access throws.
     */
    lateinit var presenterFactory: CourierServiceMethodPresenterProvider

    /**
     * moxyPresenter creates the presenter lazily through the factory.
     */
    private val presenter by moxyPresenter { presenterFactory.get() }

    private lateinit var adapter: CourierServiceMethodAdapter
    private lateinit var stateLayout: LceController

    private var snackbar: Snackbar? = null

    private val adapterListener = object : CourierServiceMethodAdapter.ItemChangeListener {
        override fun onCounterChanged(value: Int, id: String) {
            val app = presenter.application
            // The id string is an index into chooseDevices, e.g. "2" selects the third device; an
            // index out of range skips the update, but the screen is still re-rendered.
            val chooseDevice = app.chooseDevices.getOrNull(id.toInt())
            if (chooseDevice != null) {
                chooseDevice.quantity = value
                // Matches a leftover on the numeric device id and the condition id; when none
                // matches, deviceCpeId is set back to null.
                val leftover = presenter.cpeDeviceLeftovers.find {
                    it.deviceId == chooseDevice.id?.toLongOrNull() && it.condition == chooseDevice.condition.id
                }
                chooseDevice.deviceCpeId = leftover?.deviceCpeId
            }
            app.notifyChanges()
            presenter.viewState.renderModel(CourierServiceMethodPresenter.buildViewModel(presenter))
        }

        override fun onDeliveryTypeChanged(type: DeliveryType) {
            // The new type is validated before anything in the application is changed.
            val errors = ServicesViewModel(presenter, type).validate()
            if (errors.isNotEmpty()) {
                (errors.first() as ValidationException).message?.let {
                    presenter.viewState.showMessage(Message(it))
                }
                // Re-renders from the unchanged application, so the list shows the stored state
                // rather than the rejected tap.
                presenter.viewState.renderModel(CourierServiceMethodPresenter.buildViewModel(presenter))
            } else {
                val app = presenter.application
                app.deliveryType = type
                // Only PARTNER_COURIER takes a pickup point, from the first courier term; other
                // types, or an empty term list, leave it null.
                app.pickupPoint = when (type) {
                    DeliveryType.PARTNER_COURIER -> presenter.termsCourier.firstOrNull()
                    else -> null
                }?.toPickupPoint()
                // Date, time period and cost are cleared each time a type is accepted.
                app.deliveryDate = null
                app.deliveryTimePeriod = null
                app.deliveryCost = null
                app.notifyChanges()
                presenter.viewState.renderModel(CourierServiceMethodPresenter.buildViewModel(presenter))
            }
        }
    }

    /**
     * Pulls the event subscriber, tracker and presenter factory from the app component.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.courierServiceMethodPresenterProvider
        return true
    }

    override fun showLoading() = stateLayout.showLoading()

    override fun showContent() = stateLayout.showContent()

    override fun showSnackbar(message: String) {
        // The previous snackbar is dismissed, so at most one is kept and shown.
        snackbar?.dismiss()
        ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also {
            snackbar = it
            it.show()
        }
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment
            .withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    override fun getTitleResId(): Int = R.string.servicesDelivery

    override fun renderModel(model: CourierServiceMethodModel) {
        adapter.items.let { items ->
            with(adapter.selectionState) {
                // A copy is needed because items is cleared and refilled in place; without it
                // oldItems and newItems would be the same list and the diff would find no change.
                oldItems = ArrayList(items)
                items.clear()
                items.addAll(model.items)
                newItems = items
            }
        }
        // Runs after the list has been replaced, so the notifications match the new contents.
        DiffUtil.calculateDiff(adapter.selectionState).dispatchUpdatesTo(adapter)

        // An empty model shows the empty view instead of the list.
        if (model.items.isNotEmpty()) {
            stateLayout.showContent()
        } else {
            stateLayout.showEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recycler_view, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val progressView = view.findViewById<View>(R.id.progress_bar)
        val errorView = view.findViewById<View>(R.id.network_fail_layout)
        val emptyView = view.findViewById<View>(R.id.empty_content)

        adapter = CourierServiceMethodAdapter(requireContext())
        // Must be set before any user edit, or the adapter drops the change.
        adapter.listener = adapterListener

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Builder().also { it.context = activity; it.adapter = adapter }
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With clipToPadding off, the bottom padding lets the last row scroll clear of the screen
        // edge.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.margin_normal))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Switches between the list, progress, network error and empty views.
        stateLayout = LceController(recyclerView, progressView, errorView, emptyView)
        stateLayout.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so a pending snackbar does not outlive the fragment.
        snackbar?.dismiss()
    }

    override fun hasMenu(): Boolean = false

}
