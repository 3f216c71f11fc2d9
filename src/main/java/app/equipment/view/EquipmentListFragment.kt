/*
 * Shows a device list with loading, empty and error states, driven by an EquipmentListPresenter
 * taken from the app component. onCreateView builds the DeviceAdapter, its divider decoration and
 * the LceController. The view methods that touch adapter or lce therefore work only after
 * onCreateView has run. showDevices swaps the adapter's items, dispatches a DiffUtil result, then
 * shows content or the empty state; showMessage keeps at most one snackbar alive. Adapter clicks
 * open FactoryActivity, either for a new order or for a chosen device.
 */
package app.equipment.view

import javax.inject.Provider
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import interactor.EquipmentConfig
import app.AppComponentHolder
import lce.LceController
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class EquipmentListFragment : BaseFragment(), EquipmentListView {

    /**
     * Moxy creates the presenter lazily through presenterProvider, so hasPresenter must set that
     * field before the presenter is first read.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var presenterProvider: Provider<EquipmentListPresenter>
    lateinit var lce: LceController
    lateinit var adapter: DeviceAdapter
    var snackbar: Snackbar? = null

    /**
     * Both actions open FactoryActivity with the order screen's arguments and nav_type 1. Request
     * code 3000 marks a new order, and 3001 marks an order for a chosen device, which also asks
     * for a toolbar.
     */
    val listener: DeviceAdapter.OnDeviceActionListener = object : DeviceAdapter.OnDeviceActionListener {
        override fun onAddOrder() {
            val intent = Intent(activity, FactoryActivity::class.java)
            intent.putExtras(orderArguments(null))
            intent.putExtra("nav_type", 1)
            startActivityForResult(intent, 3000)
        }

        override fun onOrderDevice(device: DeviceInfo.Holder) {
            val intent = Intent(activity, FactoryActivity::class.java)
            intent.putExtras(orderArguments(device.uuid))
            intent.putExtra("nav_type", 1)
            intent.putExtra("toolbar", true)
            startActivityForResult(intent, 3001)
        }
    }

    /**
     * Besides returning true, fills the injected fields from the app component; presenterProvider
     * must be set here before the moxyPresenter delegate reads it.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.equipmentListPresenterProvider
        return true
    }

    override fun hasMenu(): Boolean {
        return false
    }

    override fun getTitleResId(): Int {
        return R.string.title_equipment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_list_with_loading, container, false)

        // init views
        val listView = result.findViewById<View>(R.id.list)
        val loadingView = result.findViewById<View>(R.id.loading)
        val emptyView = result.findViewById<View>(R.id.empty)
        val errorView = result.findViewById<View>(R.id.error)

        // init adapters
        adapter = DeviceAdapter(requireContext())
        adapter.listener = listener
        // The cast expects the layout's list view to be a RecyclerView; any other view throws
        // ClassCastException.
        val recyclerView = listView as RecyclerView
        recyclerView.addItemDecoration(
            DividerItemDecoration(DividerItemDecoration.Builder().apply {
                context = activity
                // The qualified this is needed because inside the apply block a bare adapter would
                // mean the Builder's own property.
                adapter = this@EquipmentListFragment.adapter
            })
        )
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With clipping off and the padding set below, rows scroll through the margins instead of
        // being cut off at them.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
            resources.getDimensionPixelSize(R.dimen.default_horizontal_margin),
            resources.getDimensionPixelSize(R.dimen.default_vertical_margin),
            resources.getDimensionPixelSize(R.dimen.default_horizontal_margin),
            resources.getDimensionPixelSize(R.dimen.default_vertical_margin)
        )

        lce = LceController(listView, loadingView, errorView, emptyView)

        return result
    }

    /**
     * Dismisses a snackbar that is still showing, so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showContent() {
        lce.showContent()
    }

    /**
     * Dismisses the current snackbar first, so repeated messages replace each other instead of
     * queuing.
     */
    override fun showMessage(message: String) {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    override fun showDevices(data: List<GenericValueItem<Any>>) {
        adapter.items.apply {
            // The copy becomes the diff's old list, because the live list is cleared and refilled
            // in place below; without the copy, old and new would be the same list and no change
            // would be dispatched.
            val oldItems = ArrayList(this)
            adapter.differ.oldItems = oldItems
            clear()
            addAll(data)
            // calculateDiff must run after the refill, so that it compares the copy against the
            // new contents before anything else changes items.
            adapter.differ.newItems = this
            DiffUtil.calculateDiff(adapter.differ).dispatchUpdatesTo(adapter)
        }
        // An empty list shows the empty view instead of an empty RecyclerView.
        if (data.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    /** The device order screen's arguments: the device's uuid (none for a new one), the application's order. */
    fun orderArguments(uuid: String?) = EquipmentOrderFragment2.createArguments(uuid, EquipmentConfig.ORDER)

    companion object
}
