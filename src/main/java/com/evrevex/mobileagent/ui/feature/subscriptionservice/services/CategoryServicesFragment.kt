/*
 * Shows the services of one product category as a list, loaded by a Moxy presenter and switched
 * between loading, content, error and empty states by an LceController. The presenter is built
 * lazily from the fragment arguments through a factory that hasPresenter fetches from the app
 * component. hasPresenter therefore has to run before the presenter is first read, or the lateinit
 * factory throws. onCreateView builds the adapter and views that the presenter's later calls to
 * showProgress, showServices and showError act on.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clientservice.CategoryServicesView
import app.clientservice.ClientServiceAdapter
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

class CategoryServicesFragment : BaseFragment(), CategoryServicesView {

    companion object {

        const val KEY_PARAMS = "params"
        /**
         * Read with getInt, so a missing entry yields 0 as the category id.
         */
        const val KEY_ID = "product_category"

    }

    lateinit var presenterFactory: CategoryServicesPresenter.Factory

    /**
     * The serialized params are cast to a nullable type, so an absent entry passes null to the
     * presenter, while a value of another type throws ClassCastException.
     */
    private val presenter: CategoryServicesPresenter by moxyPresenter {
        presenterFactory.create(
            requireArguments().getSerializable(KEY_PARAMS) as ClientSearchParams?, requireArguments().getInt(
                KEY_ID
            )
        )
    }

    /**
     * Both are set in onCreateView; any view callback that reaches them earlier throws because
     * they are lateinit.
     */
    lateinit var lce: LceController
    lateinit var adapter: ClientServiceAdapter
    var snackbar: Snackbar? = null

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory =
            component.categoryServicesPresenterFactory.get()
        return true
    }

    override fun showProgress() = lce.showLoading()

    override fun hideProgress() = lce.showContent()

    /**
     * Null rows are dropped, and the whole list is replaced and redrawn at once, with no per-row
     * change animation.
     */
    override fun showServices(data: List<GenericValueItem<Any?>?>) {
        adapter.items.clear()
        adapter.items.addAll(data.filterNotNull())
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        // Dismissing first keeps at most one message on screen; requireView throws if the view
        // does not exist.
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
        val view = inflater.inflate(R.layout.fragment_connected_services, container, false)
        val context = requireContext()
        adapter = ClientServiceAdapter(context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Builder().apply {
                    this.context = requireActivity()
                    // Inside the builder's apply, a bare adapter would be the builder's own
                    // property, so the label selects the fragment's adapter, which is already
                    // created above.
                    adapter = this@CategoryServicesFragment.adapter
                    drawableRes = R.drawable.divider
                }
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // Top and bottom card padding with clipToPadding off lets rows scroll through the padded
        // area.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
            0, resources.getDimensionPixelSize(R.dimen.card_padding), 0,
            resources.getDimensionPixelSize(R.dimen.card_padding)
        )
        lce = LceController(
            recyclerView,
            view.findViewById(R.id.progress),
            view.findViewById(R.id.error),
            view.findViewById<View>(R.id.empty)
                .also {
                    it.findViewById<TextView>(R.id.text).setText(R.string.text_services_empty)
                })
        lce.setAdapter(adapter)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so a long snackbar does not stay after the fragment is gone.
        snackbar?.dismiss()
    }

}
