/*
 * Lists a client's connected equipment as cards and opens the detail screen for a tapped card.
 * Moxy creates the presenter through a factory, which hasPresenter fills from the app component,
 * using the "params" argument. A tap builds the detail fragment's arguments from the presenter's
 * search params and the card's serial number and title, then navigates through the presenter's
 * router. The view commands switch LceController states, replace the adapter's items, or show a
 * snackbar.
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
import equipment.ConnectedEquipmentView
import equipment.EquipmentCardAdapter
import javax.inject.Inject
import lce.LceController
import moxy.ktx.moxyPresenter

class ConnectedEquipmentFragment : BaseFragment(), ConnectedEquipmentView {

    override fun getTitleResId(): Int = R.string.equip_list_title

    companion object

    @Inject lateinit var presenterFactory: ConnectedEquipmentPresenter.Factory

    private val presenter by moxyPresenter {
        // requireArguments throws without arguments, and the cast fails if "params" is not
        // ClientSearchParams.
        presenterFactory.create(requireArguments().get("params") as ClientSearchParams)
    }

    private lateinit var lce: LceController
    private lateinit var adapter: EquipmentCardAdapter
    private var snackbar: Snackbar? = null

    /**
     * Fills the factory and base fields from the app component and returns true so the base
     * fragment uses a presenter.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.connectedEquipmentPresenterFactoryProvider.get()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.lce_recycler, container, false)

        adapter = EquipmentCardAdapter(requireContext())
        adapter.listener = object : EquipmentCardAdapter.Listener {
            // The keys "params", "serial_number" and "title" must match those
            // ConnectedEquipmentDetailFragment reads, or its presenter creation throws or the
            // title is lost.
            override fun onCardClick(serialNumber: String, title: String?) {
                    // Reading the delegate returns the Moxy-managed presenter, created on first
                    // access.
                    val presenter: ConnectedEquipmentPresenter = presenter
                    val typeEquipmentName = title
                    // The same search params are passed on, so the detail presenter repeats this
                    // search and then picks the device by serial number.
                    val params: ClientSearchParams = presenter.searchParams
                    val infoFragment = ConnectedEquipmentDetailFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("params", params)
                    bundle.putString("serial_number", serialNumber)
                    bundle.putString("title", typeEquipmentName)
                    bundle.putString("class_name", ConnectedEquipmentDetailFragment::class.java.name)
                    infoFragment.arguments = bundle
                    presenter.router.navigateToFragment(infoFragment)
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Unlike the detail screen, no extra padding or scrollbar style is set here.
        with(recyclerView) {
            addItemDecoration(DividerItemDecoration(DividerItemDecoration.Builder().apply {
                context = getActivity()
                adapter = this@ConnectedEquipmentFragment.adapter
            }))
            layoutManager = LinearLayoutManager(getActivity())
            adapter = this@ConnectedEquipmentFragment.adapter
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
        snackbar?.dismiss()
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.hideLoading()
    }

    override fun showGroups(data: List<GenericValueItem<Any>>) {
        // Replaces all cards and redraws the whole list.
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
