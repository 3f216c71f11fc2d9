/*
 * Shows the detail list for one piece of a client's connected equipment. The opener supplies
 * "params", "serial_number" and "title" in the arguments. Moxy creates the presenter lazily from
 * the first two through a factory, which hasPresenter fills from the app component. The view
 * commands switch LceController states, replace the adapter's items, or show a snackbar.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.ui2.DividerItemDecoration
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.ui.BaseFragment
import equipment.ConnectedEquipmentDetailView
import equipment.ItemAdapter
import javax.inject.Inject
import lce.LceController
import moxy.ktx.moxyPresenter

class ConnectedEquipmentDetailFragment : BaseFragment(), ConnectedEquipmentDetailView {

    companion object

    /**
     * Set in hasPresenter, not by an injector here. It must be set before the presenter delegate
     * first reads it.
     */
    @Inject lateinit var presenterFactory: ConnectedEquipmentDetailPresenter.Factory

    /**
     * requireArguments throws when there are no arguments. The cast fails if "params" is not
     * ClientSearchParams, and `!!` throws when "serial_number" is missing.
     */
    private val presenter by moxyPresenter {
        presenterFactory.create(
                requireArguments().get("params") as ClientSearchParams,
                requireArguments().getString("serial_number")!!
        )
    }

    private var title: String? = null

    private lateinit var lce: LceController
    private lateinit var adapter: ItemAdapter
    private var snackbar: Snackbar? = null

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        // Fields are filled straight from the app component instead of through an injector, and
        // returning true tells the base fragment a presenter is used.
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.connectedEquipmentDetailPresenterFactoryProvider.get()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null. It is applied to the toolbar on each resume, so it is restored after
        // returning from another screen.
        title = arguments?.getString("title")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.lce_recycler, container, false)

        adapter = ItemAdapter(requireContext())

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        with(recyclerView) {
            // The divider decoration is given the same adapter as the list.
            addItemDecoration(DividerItemDecoration(DividerItemDecoration.Builder().apply {
                context = getActivity()
                adapter = this@ConnectedEquipmentDetailFragment.adapter
            }))
            layoutManager = LinearLayoutManager(getActivity())
            adapter = this@ConnectedEquipmentDetailFragment.adapter
            // With clipToPadding off, rows scroll through the vertical padding, which only adds
            // space before the first row and after the last.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(
                    0,
                    resources.getDimensionPixelSize(R.dimen.mtrl_list_vertical_padding),
                    0,
                    resources.getDimensionPixelSize(R.dimen.mtrl_list_vertical_padding))
        }
        val progress = view.findViewById<View>(R.id.progress)
        val error = view.findViewById<View>(R.id.error)
        val empty = view.findViewById<View>(R.id.empty)
        val emptyText = empty.findViewById<TextView>(R.id.empty_text)
        emptyText.setText(R.string.excel_empty_text)

        // LceController switches among the list, progress, error and empty views. The empty view
        // shows the text set above.
        lce = LceController(recyclerView, progress, error, empty)
        lce.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed after the base onDestroy, so a snackbar does not outlive the screen.
        snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(title)
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.hideLoading()
    }

    override fun showEquipment(data: List<GenericValueItem<Any>>) {
        // Replaces all items and redraws the whole list. An empty list leaves the adapter empty.
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        // Dismissing first keeps at most one snackbar from this screen on display.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, 0).also { it.show() }
    }

}
