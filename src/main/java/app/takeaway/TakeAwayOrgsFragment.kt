/*
 * Shows take-away organisations and returns the one the user picks to the calling activity.
 * onCreateView builds the adapter, the divider decoration and an LceController, which switches
 * between list, progress, error and empty views. The presenter drives the screen through loading,
 * message and showData calls. A tap on an organisation row puts that organisation into a RESULT_OK
 * intent and finishes the activity.
 */
package app.takeaway

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.AppComponentHolder
import javax.inject.Provider
import lce.LceController
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway.TakeAwayOrgsPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class TakeAwayOrgsFragment : BaseFragment(), TakeAwayOrgsView {

    /**
     * The Moxy delegate keeps the presenter across configuration changes and calls
     * presenterProvider only when it has to create a new one.
     */
    private val presenter: TakeAwayOrgsPresenter by moxyPresenter { presenterProvider.get() }
    lateinit var presenterProvider: Provider<TakeAwayOrgsPresenter>
    private lateinit var lce: LceController
    private lateinit var adapter: TakeAwayOrgAdapter

    /**
     * Holds the last snackbar shown, so a new message or onDestroy can dismiss it.
     */
    private var snackbar: Snackbar? = null
    private val orgSelectListener = object : TakeAwayOrgAdapter.OrgSelectListener {

        override fun onOrgSelected(org: TakeAwayOrg) {
            val resultIntent = Intent()
            // The cast selects the Parcelable putExtra overload, so a TakeAwayOrg that is not
            // Parcelable throws ClassCastException here.
            resultIntent.putExtra(EXTRA_ORG, org as Parcelable)
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)
            requireActivity().finish()
        }
    }

    override fun getTitleResId() = R.string.take_away_orgs_title

    override fun hasMenu() = false

    /**
     * Fills the injected fields from the app component. presenterProvider is assigned only here,
     * so this must run before the presenter delegate creates the presenter, or reading the
     * lateinit field throws.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.takeAwayOrgsPresenterProvider
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_take_away_orgs, container, false)
        val listView = view.findViewById<View>(R.id.list) as RecyclerView
        val progressView = view.findViewById<View>(R.id.progress)
        val errorView = view.findViewById<View>(R.id.error_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        adapter = TakeAwayOrgAdapter(requireContext())
        adapter.listener = orgSelectListener
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        // The adapter passed here also implements the decoration's divider, size and after-rule
        // interfaces.
        decorationBuilder.adapter = adapter
        decorationBuilder.drawableRes = R.drawable.list_divider
        listView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        listView.layoutManager = LinearLayoutManager(activity)
        listView.adapter = adapter
        // With clipToPadding off, the top and bottom padding set below scrolls with the content
        // instead of clipping it, and the scrollbars overlay the outer edge.
        listView.clipToPadding = false
        listView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        listView.setPadding(0, resources.getDimensionPixelSize(R.dimen.list_padding), 0, resources.getDimensionPixelSize(R.dimen.list_padding))
        // lce is lateinit and set only here, so loading and data commands must not reach the
        // fragment before its view exists.
        lce = LceController(listView, progressView, errorView, emptyView)
        lce.setAdapter(adapter)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any snackbar still showing once the fragment is destroyed.
        snackbar?.dismiss()
    }

    override fun showLoading() = lce.showLoading()

    override fun hideLoading() = lce.hideLoading()

    override fun showMessage(message: String) {
        // Dismisses the previous snackbar first, so only the latest message shows.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun showData(data: List<GenericValueItem<Any>>) {
        // Keep a copy of the current items so the diff can compare old and new lists.
        val oldItems = ArrayList(adapter.items)
        // The shared callback compares the copied old rows with the live list. Dispatching the
        // result lets RecyclerView animate inserts, removals and moves instead of rebinding
        // everything.
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        // items is refilled before the dispatch, so the adapter already reports the new size when
        // the update callbacks arrive.
        adapter.items.clear()
        adapter.items.addAll(data)
        diffCallback.newItems = adapter.items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        // An empty list shows the empty view. For example, zero rows call showEmpty and three rows
        // call showContent.
        if (!data.isEmpty()) lce.showContent()
        else lce.showEmpty()
    }

    companion object {
        /**
         * Intent extra key under which the chosen organisation is returned.
         */
        private const val EXTRA_ORG = "org"
    }
}
