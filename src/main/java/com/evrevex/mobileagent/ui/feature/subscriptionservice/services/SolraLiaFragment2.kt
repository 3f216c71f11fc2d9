/*
 * Lists the services of the clients found for the search params, with the same layout, divider and
 * loading, empty and error views as the category screen. The presenter is built from the params
 * argument through a factory that hasPresenter must fill before the presenter is read.
 * showServices updates rows by a DiffUtil pass whose callback is the adapter's decorations object,
 * which is given the previous and the new item lists.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clientservice.ServiceInfoAdapter
import app.clientservice.ServicesView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.AppComponentHolder
import lce.LceController
import app.ui.item.GenericValueItem
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import app.ui.BaseFragment

class SolraLiaFragment2 : BaseFragment(), ServicesView {

    companion object {

        const val KEY_PARAMS = "params"

    }

    lateinit var presenterFactory: SolraLiaPresenter.Factory

    private val presenter: SolraLiaPresenter by moxyPresenter {
        presenterFactory.create(requireArguments().getSerializable(KEY_PARAMS) as ClientSearchParams?)
    }

    lateinit var lce: LceController
    lateinit var adapter: ServiceInfoAdapter
    var snackbar: Snackbar? = null

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory =
            component.solraLiaPresenterFactory.get()
        return true
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.showContent()
    }

    override fun showServices(data: List<GenericValueItem<Any>>) {
        adapter.items.apply {
            // The old rows are copied before clearing; without the copy the callback would hold
            // the same list as the new rows and find no changes.
            val oldItems = ArrayList(this)
            adapter.decorations.oldItems = oldItems
            clear()
            addAll(data)
            // newItems is the adapter's live list, now holding the new data.
            adapter.decorations.newItems = this
        }
        // The diff is dispatched only after the items are swapped, so the notifications match what
        // the adapter already returns.
        DiffUtil.calculateDiff(adapter.decorations).dispatchUpdatesTo(adapter)
    }

    override fun showError(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun getTitleResId() = R.string.screen_service_change

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_connected_services, container, false)
        val recyclerView = fragmentView.findViewById<RecyclerView>(R.id.recycler_view)
        val progressView = fragmentView.findViewById<View>(R.id.progress)
        val emptyView = fragmentView.findViewById<View>(R.id.empty)
        val errorView = fragmentView.findViewById<View>(R.id.error)

        adapter = ServiceInfoAdapter(requireContext()).apply {
            selectionListener = ItemClickListener()
        }
        recyclerView.apply {
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(
                0,
                this@SolraLiaFragment2.resources.getDimensionPixelSize(R.dimen.card_padding),
                0,
                this@SolraLiaFragment2.resources.getDimensionPixelSize(R.dimen.card_padding)
            )
            addItemDecoration(
                DividerItemDecoration(DividerItemDecoration.Builder().apply {
                        context = activity
                        // In this apply, adapter is the builder's property; the label picks the
                        // fragment's adapter, which is created above so the divider receives it.
                        adapter = this@SolraLiaFragment2.adapter
                        drawableRes = R.drawable.divider
                })
            )
            layoutManager = LinearLayoutManager(activity)
            // Here adapter is the RecyclerView's own property, set to the fragment's adapter.
            adapter = this@SolraLiaFragment2.adapter
        }
        // The empty-state text is set once, before the controller takes the view.
        emptyView.findViewById<TextView>(R.id.text).setText(R.string.text_services_empty)
        lce = LceController(recyclerView, progressView, errorView, emptyView)
        lce.setAdapter(adapter)
        return fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the message does not outlive the fragment.
        snackbar?.dismiss()
    }

    class ItemClickListener

}
