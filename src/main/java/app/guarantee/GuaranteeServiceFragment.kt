/*
 * Screen where the agent picks equipment, a guarantee tariff and a start date, shown as rows in a
 * list, then confirms with the action button. A row click goes through the presenter's view state
 * to open a search screen or date picker. The result returns in onActivityResult under the same
 * number (1, 2 or 3). That handler updates presenter.selection and calls showParameters.
 * Dependencies come from AppComponentHolder in hasPresenter, and the event bus is registered only
 * while the fragment is started. While registered, the message dialog's result or cancel event
 * closes the screen.
 */
package app.guarantee

import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import app.dialog.DatePickerFragment
import model.values.IdGenerator
import app.ui.item.GenericValueItem
import lce.LceController
import moxy.ktx.moxyPresenter
import app.navigation.Router
import app.navigation.SearchNavigator
import app.listeners.RegionSerialPair
import java.util.Date

class GuaranteeServiceFragment() : BaseFragment(), GuaranteeServiceView {

    /**
     * Row ids map to actions: 1 equipment search, 2 tariff (service) search, 3 date picker. The
     * same numbers are the request codes checked in onActivityResult, and any other id is ignored.
     */
    private val clickListener = object : MultiTypeAdapter.ItemClickListener {
        override fun onItemSelected(itemId: Int) {
            when (itemId) {
                1 -> {
                    val presenter = presenter
                    // Sent through viewState rather than called directly, so the OneExecution
                    // strategy declared in GuaranteeServiceView applies.
                    presenter.viewState.openEquipmentSearch(presenter.subscriptionData)
                }
                2 -> {
                    val presenter = presenter
                    // The tariff search needs the region's kladrId; the `!!` throws if the address
                    // has no region. The serial number stays null when no equipment is chosen yet.
                    val region = presenter.subscriptionData.searchParams.address.region!!
                    val kladrId = region.kladrId
                    val serialNum = presenter.selection.equipment?.serialNum
                    presenter.viewState.openServiceSearch(RegionSerialPair(kladrId, serialNum))
                }
                3 -> {
                    val presenter = presenter
                    val state = presenter.selection
                    // Example: with no date chosen and no tariff, the picker both opens on and is
                    // limited to the current time. With a tariff, the earliest date is its
                    // avDateStart.
                    val selected = state.date?.time ?: System.currentTimeMillis()
                    val minValue = state.tariff?.avDateStart ?: System.currentTimeMillis()
                    presenter.viewState.showDatePicker(selected, minValue)
                }
            }
        }
    }

    /**
     * The factory reads navigator only when Moxy creates the presenter, so hasPresenter must have
     * assigned navigator before the presenter is first used.
     */
    private val presenterDelegate = moxyPresenter { navigator.get() }
    private val presenter: GuaranteeServicePresenter by presenterDelegate

    /**
     * These lateinit fields are filled in hasPresenter from the app component; reading them
     * earlier throws.
     */
    lateinit var eventBus: EventBus
    lateinit var router: Router
    lateinit var launcher: SearchNavigator
    lateinit var navigator: Provider<GuaranteeServicePresenter>

    /**
     * Assigned in onCreateView, so view callbacks from the presenter must not arrive before the
     * view exists.
     */
    private lateinit var lceController: LceController
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var actionView: TextView
    /**
     * Kept so a new message can replace the visible one and onDestroy can dismiss it.
     */
    private var snackbar: Snackbar? = null

    override fun getTitleResId() = R.string.guarantee_service_title

    /**
     * eventSubscriber and tracker are inherited fields, filled here alongside this class's own
     * dependencies; the method always returns true.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        eventBus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        launcher = component.searchNavigatorProvider.get()
        navigator = component.guaranteeServicePresenterProvider
        return true
    }

    override fun setActionVisible(visible: Boolean) {
        ViewUtils.setVisibleWithLayout(actionView, visible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_guarantee_service, container, false)
        actionView = rootView.findViewById(R.id.action)
        actionView.setText(R.string.next)
        // The action button only forwards to the presenter's addGuarantee; whether it is shown is
        // controlled through setActionVisible.
        actionView.setOnClickListener { presenter.addGuarantee() }

        val recyclerView = rootView.findViewById<View>(R.id.list) as RecyclerView
        val loadingView = rootView.findViewById<View>(R.id.loading)
        val errorView = rootView.findViewById<View>(R.id.error)
        val emptyView = rootView.findViewById<View>(R.id.empty)

        adapter = MultiTypeAdapter(requireContext())
        adapter.listener = clickListener

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // With clipToPadding off, the top and bottom spacing scrolls with the items instead of
        // clipping them.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(0,
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                0,
                resources.getDimensionPixelSize(R.dimen.spacing_normal))

        // Switches between the list, loading, error and empty views; it is handed the same adapter
        // the list uses.
        lceController = LceController(recyclerView, loadingView, errorView, emptyView)
        lceController.setAdapter(adapter)

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun hideLoading() {
        lceController.hideLoading()
    }

    /**
     * oldItems must be a copy taken before clear(). If it were the live list, both sides of the
     * diff would be the same list and no updates would be dispatched.
     */
    override fun setData(data: List<GenericValueItem<Any>>) {
        // Swap the adapter items and dispatch the computed difference
        val oldItems = ArrayList(adapter.items)
        val diffCallback = adapter.helper
        diffCallback.oldItems = oldItems
        adapter.items.clear()
        adapter.items.addAll(data)
        diffCallback.newItems = adapter.items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        // An empty list shows the empty view instead of an empty list.
        if (data.isNotEmpty()) {
            lceController.showContent()
        } else {
            lceController.showEmpty()
        }
    }

    /**
     * The search screen gets hint text and the ServiceEntitiesFragment class name to host, plus
     * the region/serial pair as "params". Request code 2 must match the tariff branch of
     * onActivityResult.
     */
    override fun openServiceSearch(regionSerialPair: RegionSerialPair) {
        val filterParams : Bundle = Bundle().apply {
            putBoolean("without_options_menu", true)
            putBoolean("without_search", false)
            putCharSequence("hint", getString(R.string.search_service_hint))
            putSerializable("params", regionSerialPair)
        }
        val args : Bundle = Bundle().apply {
            putAll(filterParams)
            putString("class_name", ServiceEntitiesFragment::class.java.name)
        }
        SearchNavigator.startSearch(this, args, 2)
    }

    /**
     * Same layout of arguments as the tariff search, but it hosts EquipmentEntitiesFragment with
     * the whole subscription data as "params", under request code 1.
     */
    override fun openEquipmentSearch(data: SubscriptionServiceData) {
        val filterParams : Bundle = Bundle().apply {
            putBoolean("without_options_menu", true)
            putBoolean("without_search", false)
            putCharSequence("hint", getString(R.string.search_equipment_hint))
            putSerializable("params", data)
        }
        val args : Bundle = Bundle().apply {
            putAll(filterParams)
            putString("class_name", EquipmentEntitiesFragment::class.java.name)
        }
        SearchNavigator.startSearch(this, args, 1)
    }

    /**
     * The picker targets this fragment with code 3, so its "millis" result arrives in the date
     * branch of onActivityResult. The time zone comes from DateUtils so the picked day is read in
     * that zone.
     */
    override fun showDatePicker(selected: Long, minValue: Long) {
        val args = Bundle().apply {
            putSerializable("timezone", DateUtils.timeZone)
            putLong("millis", selected)
            putLong("min_date", minValue)
        }
        val dialog = DatePickerFragment().apply {
            arguments = args
            setTargetFragment(this@GuaranteeServiceFragment, 3)
        }
        dialog.show(requireFragmentManager(), "DatePickerFragment")
    }

    /**
     * The dialog carries eventId and cancel_event, so both its result and its cancel arrive as
     * events with that id. The handlers below respond to either by leaving the screen.
     */
    override fun showMessageDialog(message: String) {
        val args = Bundle().apply {
            putInt("id", eventId)
            putCharSequence("message_string", message)
            putBoolean("cancel_event", true)
        }
        val dialog = AlertDialogFragment().apply {
            arguments = args
        }
        dialog.show(requireFragmentManager(), "MessageDialog")
    }

    override fun showSnackbar(message: String) {
        // The previous snackbar is dismissed first, so at most one message is on screen.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also {
            it.show()
        }
    }

    override fun setProgressVisible(flag: Boolean) {
        ViewUtils.showProgress(this, flag, getString(R.string.progress_loading))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; a successful result without an Intent throws at
        // `data!!`.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val presenter = presenter
        when (requestCode) {
            1 -> {
                val equipment = data!!.getSerializableExtra("payload")
                        as SearchClientEquipmentRequest.Equipment
                val state = presenter.selection
                // New equipment invalidates the tariff and date, so both are cleared. Picking the
                // same serial number again leaves the state unchanged and skips the refresh.
                if (state.equipment?.serialNum != equipment.serialNum) {
                    state.equipment = equipment
                    state.tariff = null
                    state.date = null
                    presenter.showParameters()
                }
            }
            2 -> {
                val tariff = data!!.getSerializableExtra("payload")
                        as SearchGuaranteeEquipmentRequest.Tariff
                val state = presenter.selection
                // A different tariffId clears the date, because the earliest allowed date comes
                // from the tariff's avDateStart. Choosing the same tariff again changes nothing.
                if (state.tariff?.tariffId != tariff.tariffId) {
                    state.tariff = tariff
                    state.date = null
                    presenter.showParameters()
                }
            }
            3 -> {
                // If the extra is missing, millis is 0 and the date becomes the epoch. The date is
                // always replaced and the parameters refreshed, even when the same day is picked.
                val millis = data!!.getLongExtra("millis", 0)
                presenter.selection.date = Date(millis)
                presenter.showParameters()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(resultEvent: AlertDialogFragment.ResultEvent) {
        // Events from dialogs with another id are ignored; a matching result closes the screen.
        if (resultEvent.id != eventId) {
            return
        }
        router.exit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(cancelEvent: AlertDialogFragment.CancelEvent) {
        // Cancelling the matching dialog also closes the screen, the same as confirming it.
        if (cancelEvent.id != eventId) {
            return
        }
        router.exit()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so dialog events reach this fragment only
        // while it is started.
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * Generated once when the companion is initialised, so every instance of this fragment
         * shares one dialog id.
         */
        val eventId = IdGenerator.nextId();
    }

}
