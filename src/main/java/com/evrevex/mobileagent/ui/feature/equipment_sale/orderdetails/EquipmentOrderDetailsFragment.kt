/*
 * Shows one equipment sale's details as a list. The order id from the fragment arguments goes to
 * the presenter factory, and the presenter sends progress, rows and errors back through the view
 * methods. hasPresenter fills the injected fields from the app component. onCreateView builds the
 * list and the LceController that switches between the loading, content, empty and error views,
 * and onResume uses the order id as the toolbar title.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.di.AppComponent
import app.di.orderdetails.EquipmentOrderDetailsView
import app.di.orderdetails.ListItemAdapter
import lce.LceController
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class EquipmentOrderDetailsFragment : BaseFragment(), EquipmentOrderDetailsView {
    var orderId: String? = null

    /**
     * Assigned in hasPresenter; it must be set before the moxyPresenter lambda below runs.
     */
    lateinit var presenterFactory: EquipmentOrderDetailsPresenter.PresenterFactory

    lateinit var lce: LceController
    lateinit var adapter: ListItemAdapter
    var snackbar: Snackbar? = null

    /**
     * Moxy creates the presenter on demand with the current orderId, which is why onCreate reads
     * the id first.
     */
    private val presenter: EquipmentOrderDetailsPresenter by moxyPresenter {
        presenterFactory.create(orderId)
    }

    override fun hasPresenter(): Boolean {
        val appComponent: AppComponent = AppComponentHolder.component
        eventSubscriber = appComponent.eventSubscriberProvider.get()
        tracker = appComponent.trackerProvider.get()
        // The component's provider is cast, so a different factory type there fails here with a
        // ClassCastException.
        presenterFactory = appComponent.equipmentOrderDetailsPresenterFactory.get() as EquipmentOrderDetailsPresenter.PresenterFactory
        return true
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.hideLoading()
    }

    /**
     * Replaces all rows at once. An empty list switches to the empty view rather than the content.
     */
    override fun showItems(data: List<GenericValueItem<Any>>) {
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
        if (!data.isEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    /**
     * Any earlier snackbar is dismissed first so only one shows. ViewUtils.makeSnackbar receives 0
     * as its third argument.
     */
    override fun showError(message: String?) {
        snackbar?.dismiss()
        this.snackbar = ViewUtils.makeSnackbar(requireView(), message, 0)
        snackbar?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stays null when the argument is missing, which the presenter does not accept. Read before
        // super.onCreate, which creates the presenter.
        orderId = this.getArguments()?.getString("order_id")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_equipment_order_detail, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val loadingView = view.findViewById<View?>(R.id.progress)
        val emptyView = view.findViewById<View?>(R.id.empty_data_layout)
        val errorView = view.findViewById<View?>(R.id.error_data_layout)

        adapter = ListItemAdapter(requireContext())
        val builder = DividerItemDecoration.Builder()
        // The divider decoration gets the activity as its context and reads the adapter set here.
        builder.context = activity
        builder.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(builder))
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setAdapter(adapter)
        // With clipping off, rows scroll through the padding set below instead of being cut at its
        // edge.
        recyclerView.setClipToPadding(false)
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // The horizontal padding is default_padding and the vertical padding default_padding_big.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.default_padding),
                getResources().getDimensionPixelSize(R.dimen.default_padding_big),
                getResources().getDimensionPixelSize(R.dimen.default_padding),
                getResources().getDimensionPixelSize(R.dimen.default_padding_big))

        // Built after the adapter so setAdapter can tie the empty and content states to the
        // adapter's rows.
        lce = LceController(recyclerView, loadingView, errorView, emptyView)
        lce.setAdapter(adapter)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // A snackbar still on screen is dismissed when the fragment goes away.
        snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; a missing order id gives a null title.
        setToolbarTitle(orderId)
    }

    companion object
}
