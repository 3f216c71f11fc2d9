/*
 * Shows locally stored requests and lets the user send them, open one or delete one. The presenter
 * comes through Moxy from a provider that hasPresenter sets. It pushes rows to showRequests, which
 * diffs them into OfflineRequestsAdapter and switches the LceController between content and empty
 * states. Adapter taps come back through an ActionListener built in onCreateView. Order requests
 * open order details, other requests show their name in a dialog, and the row button asks the
 * presenter to delete the request. The sync button asks the presenter to send the requests.
 */
package app.offline2

import javax.inject.Provider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import lce.LceController
import app.ui.BaseFragment
import app.ui.OrderDetailsIntentFactory
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsView
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class OfflineRequestsFragment : BaseFragment(), OfflineRequestsView {
    /**
     * Resolved lazily. presenterProvider must already be set by hasPresenter, or the !! throws
     * NullPointerException.
     */
    private val presenter: OfflineRequestsPresenter by moxyPresenter { presenterProvider!!.get() }
    private var presenterProvider: Provider<OfflineRequestsPresenter>? = null

    private lateinit var lce: LceController
    private lateinit var adapter: OfflineRequestsAdapter

    private lateinit var actionView: View
    private var snackbar: Snackbar? = null

    /**
     * Besides answering true, this fills tracker, eventSubscriber and presenterProvider from the
     * app component, so it must run before the presenter is first used.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        tracker = component.trackerProvider.get()
        eventSubscriber = component.eventSubscriberProvider.get()
        presenterProvider = component.offlineRequestsPresenterProvider

        return true
    }

    override fun getSubtitle(): String = getString(R.string.screen_name_offline_request)

    override fun hideProgress() {
        lce.hideLoading()
    }

    override fun showContent() {
        lce.showContent()
    }

    override fun showRequests(data: List<TypedItem<Any>>) {
        val items = adapter.items
        val diffHelper = adapter.diffHelper
        // The old list is copied before items is cleared, because items is the same list the
        // adapter reads and newItems points at it. Without the copy, both sides of the diff would
        // hold the new data.
        diffHelper.oldItems = ArrayList(items)
        items.clear()
        items.addAll(data)
        diffHelper.newItems = items
        // Notifies the adapter of the inserted, removed, moved and changed rows found by comparing
        // the two lists.
        DiffUtil.calculateDiff(diffHelper).dispatchUpdatesTo(adapter)
        // An empty list switches to the empty state instead of leaving an empty RecyclerView
        // showing.
        if (data.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        ViewUtils.showProgress(this, refreshing, getString(R.string.waiting_text))
    }

    override fun showMessage(message: String) {
        // Dismissing the previous snackbar keeps at most one message on screen, so a new message
        // replaces an old one.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun showConfirmDialog(builder: AlertDialogFragment.Builder) {
        AlertDialogFragment.fromBuilder(builder).show(parentFragmentManager, "MessageDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so that a long snackbar does not stay up after the fragment is destroyed.
        snackbar?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_offline_requests, container, false)

        actionView = view.findViewById(R.id.sync)
        // Each tap on the sync view calls sendRequests with false as its flag.
        actionView.setOnClickListener { presenter.sendRequests(false) }

        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val progress = view.findViewById<View>(R.id.progress)
        val emptyContainer = view.findViewById<View>(R.id.empty_container)
        val emptyText = view.findViewById<View>(R.id.empty_text)

        adapter = OfflineRequestsAdapter(requireContext())
        adapter.listener = object : OfflineRequestsAdapter.ActionListener {
            override fun onItemClick(request: LocalRequest<*>) {
                if (request.type === LocalRequest.Type.ORDER) {
                    // Order requests hold an OrderOffline in data, and its order id picks the
                    // order details screen to open.
                    presenter.router.navigateTo(OrderDetailsIntentFactory((request.data as OrderOffline).order.id))
                } else {
                    val builder = AlertDialogFragment.Builder()
                    builder.setMessageString(request.name)
                    // Goes through the presenter's view state, which ends in showConfirmDialog on
                    // this fragment.
                    presenter.viewState.showConfirmDialog(builder)
                }
            }

            override fun onItemRetry(request: LocalRequest<*>) {
                // The row button deletes the request through the presenter, with false as the
                // second argument.
                presenter.deleteRequest(request, false)
            }
        }
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        // The adapter answers the decoration's divider, size and style questions.
        decorationBuilder.adapter = adapter
        decorationBuilder.drawableRes = R.drawable.divider_horisontal
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // With clipToPadding off, rows draw into the padding while scrolling, so the padding only
        // offsets the first and last rows.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
                resources.getDimensionPixelSize(R.dimen.spacing_8x),
                resources.getDimensionPixelSize(R.dimen.spacing_12x),
                resources.getDimensionPixelSize(R.dimen.spacing_8x),
                resources.getDimensionPixelSize(R.dimen.spacing_9x))

        // The list and the sync view form the content group; progress, the empty container and the
        // empty text fill the other groups.
        lce = LceController(arrayOf(recyclerView, actionView), arrayOf(progress), arrayOf(emptyContainer), arrayOf(emptyText))
        lce.setEmptyText("Нет отложенных действий")
        lce.setAdapter(adapter)

        return view
    }

    companion object {
        /**
         * Stores the fragment's class name in its arguments under "class_name".
         */
        fun newInstance(): OfflineRequestsFragment {
            return OfflineRequestsFragment().apply {
                arguments = Bundle().apply {
                    putString("class_name", OfflineRequestsFragment::class.java.name)
                }
            }
        }
    }
}
