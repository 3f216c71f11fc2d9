/*
 * Shows one credit-control check as a list, with loading, empty and error states. newInstance
 * packs the "config" and "params" arguments, and createPresenter reads them back to pick a source
 * and build the Moxy presenter. presenterFactory is lateinit and is assigned only in hasPresenter,
 * so that call must run before the presenter is first created. onCreateView sets up the
 * RecyclerView, adapter and LceController. The presenter then drives the screen through
 * showProgress, hideProgress, showModel and showError.
 */
package com.evrevex.mobileagent.ui.feature.credit_control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.credit.ControlIndicatorType
import app.credit.CreditControlInteractor
import app.credit.CreditControlParams
import app.credit.CreditControlSourceImpl
import java.util.Locale
import app.AppComponentHolder
import app.credit.CreditControlAdapter
import app.credit.CreditControlModel
import app.credit.CreditControlView
import app.di.AppComponent
import lce.LceController
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import app.ui.BaseFragment

class CreditControlFragment : BaseFragment(), CreditControlView {

    /**
     * Assigned in hasPresenter. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterFactory: CreditControlPresenter.Factory

    lateinit var adapter: CreditControlAdapter
    /**
     * Holds the last error snackbar so the next error or onDestroy can dismiss it.
     */
    var snackbar: Snackbar? = null
    /**
     * Created lazily by the Moxy delegate through createPresenter, which needs presenterFactory to
     * be set already.
     */
    val presenter: CreditControlPresenter by moxyPresenter { createPresenter() }

    /** The presenter over the source of the sheet's config (an order's or a delivery's check). */
    fun createPresenter(): CreditControlPresenter {
        // Both arguments must be present and of the expected types. A missing or null value fails
        // the non-null cast.
        val arguments = requireArguments()
        val config = arguments.getSerializable("config") as ControlIndicatorType
        val params = arguments.getSerializable("params") as CreditControlParams
        val presenterProvider = presenterFactory
        // Sources keyed by the lower-case name of the config
        val sources: Map<String, CreditControlInteractor> = mapOf("delivery" to CreditControlSourceImpl(), "order" to CreditControlSourceImpl())
        // Locale.ROOT keeps the key independent of the device language. For example, a config
        // named ORDER gives "order". A name with no entry in sources makes the !! below throw
        // NullPointerException.
        val key = config.name.lowercase(Locale.ROOT)
        return presenterProvider.create(params, sources[key]!!)
    }

    lateinit var lce: LceController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(2131493000, container, false)
        val recyclerView = view.findViewById<RecyclerView>(2131296935)
        val contentView = view.findViewById<View>(2131296722)
        val progressView = view.findViewById<View>(2131296710)
        val emptyView = view.findViewById<View>(2131296716)
        this.adapter = CreditControlAdapter(requireContext())
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = this.adapter
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = this.adapter
        // With clipToPadding off, rows scroll through the padded area, and the bottom padding
        // leaves space after the last row.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val horizontalPadding = resources.getDimensionPixelSize(2131165382)
        recyclerView.setPadding(
            horizontalPadding, 0,
            horizontalPadding, resources.getDimensionPixelSize(2131165387)
        )
        // Switches between the list, empty, loading and content views. It exists only after
        // onCreateView, so the view callbacks below must not run earlier.
        this.lce = LceController(recyclerView, contentView, emptyView, progressView)
        this.lce.setAdapter(this.adapter)
        return view
    }

    /**
     * No fixed title. showModel sets the activity title from the model instead.
     */
    override fun getTitleResId(): Int = 0

    override fun showModel(model: CreditControlModel) {
        // Keep a snapshot of the old items so the diff can be dispatched to the adapter
        val previousItems = ArrayList(adapter.items)
        val diffHelper = adapter.helper.apply {
            oldItems = previousItems
            adapter.items.clear()
            // Null model items leave the adapter empty, and the check below then shows the empty
            // view.
            model.items?.let { adapter.items.addAll(it) }
            newItems = adapter.items
        }
        // The diff is computed on the calling thread, then applied to the adapter as granular
        // inserts, removes and changes.
        DiffUtil.calculateDiff(diffHelper).dispatchUpdatesTo(adapter)
        if (model.items.isNullOrEmpty()) {
            lce.showEmpty()
        } else {
            lce.showContent()
        }
        requireActivity().title = model.title
    }

    override fun hasMenu(): Boolean = false

    /**
     * Beyond reporting that a presenter is used, this pulls the event subscriber, tracker and
     * presenterFactory from the global component as a side effect.
     */
    override fun hasPresenter(): Boolean {
        val appComponent: AppComponent = AppComponentHolder.component
        eventSubscriber = appComponent.eventSubscriberProvider.get()
        tracker = appComponent.trackerProvider.get()
        presenterFactory = appComponent.creditControlPresenterFactoryProvider.get()
        return true
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.hideLoading()
    }

    override fun showError(message: String?) {
        var snackbar = snackbar
        // Dismissing the previous snackbar first keeps at most one error on screen. The message
        // may be null.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        this.snackbar = snackbar
        snackbar.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a snackbar that is still showing when the fragment is destroyed.
        snackbar?.dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(indicatorType: ControlIndicatorType?, params: CreditControlParams): Bundle {
            val args = Bundle().apply {
                putSerializable("config", indicatorType)
                putSerializable("params", params)
            }
            args.putString("class_name", CreditControlFragment::class.java.name)
            return args
        }
    }
}
