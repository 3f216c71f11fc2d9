/*
 * Shows one worker's achievements as a dashboard list, with loading, empty and error states
 * switched by an LceController. The Moxy presenter is built lazily from the worker id argument,
 * using the factory that hasPresenter stores, so hasPresenter must run before the presenter is
 * first used. The presenter drives the screen through the AchievementsView callbacks showLoading,
 * showData and showError. User actions come back through the adapter callback: a page change opens
 * the work schedule or exits via the presenter's router, and a tab change re-renders the presenter
 * state with a new period.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.agent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievements.AchievementsModel
import app.achievements.AchievementsView
import app.AppComponentHolder
import app.ui.BaseFragment
import app.ui.adapter.DashboardAdapter
import app.ui.adapter.Period
import app.ui.holders.TabLayoutViewHolder
import lce.LceController
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.achievement.AgentModel
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class AchievementsAgentFragment : BaseFragment(), AchievementsView {

    /**
     * The delegate reads presenterProvider only on first access, so the lateinit factory must
     * already be set; a fragment created without a worker id argument fails here with a
     * NullPointerException from the !! operator.
     */
    private val presenter: AchievementsAgentPresenter by moxyPresenter {
        presenterProvider.create(arguments?.getString(KEY_WORKER_ID)!!)
    }

    lateinit var presenterProvider: AchievementsAgentPresenter.Factory

    // Takes the dependencies from the application component.
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.analyticsProvider.get()
        presenterProvider = component.achievementsAgentPresenterFactory.get()
        return true
    }

    private lateinit var lce: LceController
    private lateinit var adapter: DashboardAdapter
    private var snackbar: Snackbar? = null

    /**
     * Only onPageChanged and onTabChanged react; the three item callbacks are empty, so taps on
     * agents do nothing on this screen.
     */
    private val adapterListener = object : DashboardAdapter.AdapterCallback {
        override fun onPageChanged(page: Int) {
            // Page values other than 1, 200 and 201 fall through the when and are ignored.
            when (page) {
                1 -> {
                    // Opens the work schedule of this worker
                    val presenter = presenter
                    val bundle = Bundle()
                    // The literal "worker_id" matches KEY_WORKER_ID, the key this fragment reads
                    // its own worker id from.
                    bundle.putString("worker_id", presenter.workerId)
                    // by class name until the work schedule builds
                    bundle.putString("class_name", WORK_SCHEDULE)
                    val builder = ArgumentsBuilder.of(bundle)
                    builder.setTitle(presenter.resourceProvider.context.getString(R.string.work_schedule))
                    // The cast to Bundle throws ClassCastException if ArgumentsBuilder returns
                    // anything else.
                    presenter.router.openScreen(builder.arguments as Bundle)
                }
                200 -> presenter.router.exit()
                201 -> presenter.router.exit()
            }
        }

        override fun onTabChanged(tab: TabLayoutViewHolder.TabLayoutModel.TabModel) {
            val presenter = presenter
            // copy keeps every other state field, so only the period changes before the state goes
            // to renderState.
            presenter.renderState(presenter.state.copy(period = Period.from(tab.id)))
        }

        override fun onAgentDetails(item: AgentModel) {
        }

        override fun onAgentClicked(item: AgentModel) {
        }

        override fun onItemToggled(position: Int, isOpen: Boolean) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        val contentList: View = view.findViewById(R.id.dashboard_contentList)
        val loadingView: View = view.findViewById(R.id.dashboard_loading)
        val emptyView: View = view.findViewById(R.id.dashboard_empty)
        val errorView: View = view.findViewById(R.id.dashboard_errorView)

        adapter = DashboardAdapter(requireContext())
        adapter.callback = adapterListener

        // The layout must have a RecyclerView under dashboard_contentList, or this cast throws.
        val recyclerView = contentList as RecyclerView
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        decorationBuilder.insetProvider = adapter
        decorationBuilder.drawableProvider = adapter
        decorationBuilder.drawableRes = R.drawable.divider
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // With clipToPadding off, items scroll through the padding area, and the outside-overlay
        // style draws the scrollbar inside that padding rather than over the items.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
                resources.getDimensionPixelSize(R.dimen.padding_scrollbar_horizontal),
                resources.getDimensionPixelSize(R.dimen.padding_scrollbar_vertical),
                resources.getDimensionPixelSize(R.dimen.padding_scrollbar_horizontal),
                resources.getDimensionPixelSize(R.dimen.padding_scrollbar_vertical))

        // The constructor takes its views in the order content, loading, error, empty.
        lce = LceController(contentList, loadingView, errorView, emptyView)
        lce.setAdapter(adapter)

        return view
    }

    override fun showError(message: String) {
        // Dismissing the previous snackbar first means only one error message is on screen at a
        // time; the new one is kept so a later call or onDestroy can dismiss it.
        snackbar?.dismiss()
        ViewUtils.makeSnackbar(requireView(), message, 0).also { snackbar = it }.show()
    }

    override fun showError(errorBundle: Z6_2) {
        lce.setError(errorBundle)
        lce.showError()
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showData(model: AchievementsModel) {
        setToolbarTitle(model.title)
        val items = model.items
        adapter.setItems(items)
        // An empty item list shows the empty view instead of a blank list.
        if (items.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    companion object {
        private const val KEY_WORKER_ID = "worker_id"
        private const val WORK_SCHEDULE = "com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleFragment"

        /**
         * The class_name argument carries this fragment's class name, following the same scheme as
         * the bundle built for the work schedule screen.
         */
        fun newInstance(workerId: String): AchievementsAgentFragment = AchievementsAgentFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_WORKER_ID, workerId)
                putString("class_name",
                        AchievementsAgentFragment::class.java.name)
            }
        }
    }
}
