package com.evrevex.mobileagent.ui.feature.routelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.presenter.RouteListModel
import app.presenter.RouteListView
import app.routelist3.RouteListFreeFragment
import app.ui.BaseFragment
import app.ui.FragmentScreen
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment
import com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanFragment
import com.evrevex.mobileagent.util.LongInterval
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import javax.inject.Provider
import lce.LceController
import moxy.ktx.moxyPresenter

/**
 * The route list's host (the drawer's route list): RouteListPresenter's rows (offline alert and
 * chips, the nearest order plans, the house cards grouped by their period, the free addresses'
 * row) in RouteListAdapter. Written from its callers (MainNavigator, MainActivity,
 * RouteListRetryListener, ActionClickListener 0) and RouteListView, as RouteListFreeFragment is.
 */
class RouteListFragment : BaseFragment(), RouteListView {

    lateinit var presenterProvider: Provider<RouteListPresenter>

    val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RouteListAdapter
    private lateinit var lce: LceController
    private lateinit var emptyAction: TextView
    private lateinit var emptyView: View
    private var snackbar: Snackbar? = null

    override fun hasPresenter(): Boolean {
        AppComponentHolder.component.apply {
            eventSubscriber = eventSubscriberProvider.get()
            tracker = trackerProvider.get()
            presenterProvider = routeListPresenterProvider
        }
        return true
    }

    override fun getTitleResId(): Int = R.string.title_route_list

    override fun onViewReady() {
        presenter.loadRouteList(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RouteListAdapter(requireActivity())
        adapter.listener = object : RouteListAdapter.RouteListener {
            override fun onHouseAction(houseCard: HouseCard) {
                presenter.router.openBottomSheet(HouseCardDetailsFragment.newArguments(presenter.context, houseCard))
            }

            // The chips, the alert and the free addresses' row report their action's id.
            override fun onStatusSelected(status: Int) {
                presenter.onActionSelected(status)
            }

            // A plan's cell opens the order plans.
            override fun onItemAction() {
                presenter.router.navigateToScreen(FragmentScreen(OrderPlanFragment::class.java))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_route_list, container, false)
        val fabAction = rootView.findViewById<FloatingActionButton>(R.id.fab_action)
        recyclerView = rootView.findViewById(R.id.list)
        val decoration = DividerItemDecoration.Builder().apply {
            context = activity
            this.adapter = this@RouteListFragment.adapter
            drawableRes = R.drawable.divider
        }
        recyclerView.addItemDecoration(DividerItemDecoration(decoration))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(RouteListFreeFragment.FabScrollListener(fabAction))
        fabAction.setOnClickListener { scrollToTop(fabAction) }

        emptyAction = rootView.findViewById(R.id.empty_action)
        val retryListener = RouteListRetryListener(this)
        emptyAction.setOnClickListener { retryListener.onItemClick(0, it) }
        emptyView = rootView.findViewById(R.id.progress_empty)
        lce = LceController(recyclerView, rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.progress_error), emptyView)
        initSwipeRefresh(rootView)
        return rootView
    }

    /** Hides the button and then scrolls the list back to the top (ActionClickListener 0). */
    fun scrollToTop(button: FloatingActionButton) {
        button.hide()
        recyclerView.smoothScrollToPosition(0)
    }

    override fun showData(routeListModel: RouteListModel) {
        adapter.items.clear()
        @Suppress("UNCHECKED_CAST")
        adapter.items.addAll(routeListModel.data as List<Nothing>)
        adapter.notifyDataSetChanged()
        setSwipeEnabled(routeListModel.isSwipeRefreshEnabled)
        lce.showContent()
        // No houses: the text, and the action (the free addresses) when there is one, below the
        // header's rows (the offline alert and chips stay reachable).
        val emptyText = routeListModel.emptyText
        emptyView.visibility = if (emptyText != null) View.VISIBLE else View.GONE
        if (emptyText == null) return
        lce.setEmptyText(emptyText)
        val action = routeListModel.emptyAction
        emptyAction.visibility = if (action != null) View.VISIBLE else View.GONE
        if (action != null) emptyAction.setText(action.titleRes)
    }

    override fun showError() {
        lce.showError()
    }

    override fun showErrorMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    /** A long load (the offline download) shows its message until it ends. */
    override fun showCommonLoading(message: String?, progressVisible: Boolean) {
        snackbar?.dismiss()
        snackbar = null
        if (progressVisible && message != null) {
            snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
        }
    }

    // The date filter has no control in this version's screen; the presenter only reports it.
    override fun showFilter(show: Boolean) {
    }

    override fun launchIntervalPicker(longInterval: LongInterval) {
    }

    override fun showMessageDialog(message: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }
}
