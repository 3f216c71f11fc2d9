/*
 * Shows the statistics entry list and opens the screen picked from it. hasPresenter fills the
 * router, tracker, event subscriber and presenter provider from AppComponentHolder. The
 * moxyPresenter delegate then builds the presenter from that provider. onCreateView builds the
 * adapter, decoration and LceController, so view calls such as setItems and showLoading need the
 * view to exist. The presenter pushes items, which are diffed into the adapter and switch the LCE
 * state between content and empty.
 */
package app.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.navigation.Router
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import lce.LceController
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.ui.feature.statistics.StatisticsFragment
import app.navigation.MainNavigator
import com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class StatisticsMainFragment : BaseFragment(), StatisticsMainView {

    lateinit var router: Router

    lateinit var presenterProvider: javax.inject.Provider<StatisticsMainPresenter>

    /**
     * The factory reads presenterProvider, so hasPresenter must run before the presenter is first
     * created.
     */
    private val presenter by moxyPresenter(factory = { presenterProvider.get() })

    private lateinit var lceController: LceController

    private lateinit var adapter: StatisticsAdapter

    private var snackbar: Snackbar? = null

    /**
     * The click value is the item's id. It is matched against POSITION_COMMON (1) and
     * POSITION_ACHIEVEMENTS (2), and other ids do nothing.
     */
    private val adapterListener = object : StatisticsAdapter.ItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                POSITION_COMMON -> {
                    val fragment = StatisticsFragment()
                    presenter.router.navigateToFragment(fragment)
                }
                POSITION_ACHIEVEMENTS -> {
                    // If the presenter has no worker info yet, the achievements click is ignored.
                    val workerInfo = presenter.workerInfo ?: return
                    val saType = workerInfo.saType
                    val navigator = presenter.router
                    // Supervisors and active sellers get different screens. Any other saType does
                    // nothing. Both screens are made by class name and get that name again in the
                    // arguments.
                    if (saType == WorkerInfo.SaType.SUPERVISOR) {
                        val fragment = MainNavigator.fragment("app.achievements2.AchievementsSupervisorFragment")
                        val bundle = Bundle()
                        bundle.putString("class_name", "app.achievements2.AchievementsSupervisorFragment")
                        fragment.arguments = bundle
                        navigator.navigateToFragment(fragment)
                    } else if (saType == WorkerInfo.SaType.ACTIVE_SELLER) {
                        // by class name until the achievements screen builds (its newInstance's arguments)
                        val fragment = MainNavigator.fragment(AGENT_ACHIEVEMENTS)
                        fragment.arguments = Bundle().apply {
                            putString("worker_id", workerInfo.id)
                            putString("class_name", AGENT_ACHIEVEMENTS)
                        }
                        navigator.navigateToFragment(fragment)
                    }
                }
            }
        }
    }

    /**
     * Fills the injected fields and returns true. The presenter provider must be set here before
     * the delegate's factory runs.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterProvider = component.statisticsMainPresenterProvider
        return true
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun hideLoading() {
        lceController.hideLoading()
    }

    override fun setItems(items: List<GenericValueItem<Any>>) {
        // adapter.items is cleared and refilled in place, so oldItems takes a copy first.
        // Otherwise both diff sides would be the same list and no change would be dispatched.
        adapter.diffHelper.let {
            it.oldItems = ArrayList(adapter.items)
            it.newItems = adapter.items.apply {
                clear()
                addAll(items)
            }
            DiffUtil.calculateDiff(it).dispatchUpdatesTo(adapter)
        }

        // An empty list switches to the empty view instead of showing a blank list.
        if (items.isNotEmpty()) {
            lceController.showContent()
        } else {
            lceController.showEmpty()
        }
    }

    override fun showMessage(message: String) {
        // Dismisses the previous snackbar so messages replace each other instead of queuing.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
                .also { it.show() }
    }

    override fun getTitleResId() = R.string.title_statistics_and_achievements

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_list, parent, false).apply {
                val contentView : RecyclerView = findViewById(R.id.content)
                val loadingView : View = findViewById(R.id.progress)
                val emptyView : View = findViewById(R.id.empty)
                val errorView : View = findViewById(R.id.error)

                adapter = StatisticsAdapter(requireContext()).apply {
                    listener = adapterListener
                }

                contentView.apply {
                    // The adapter also acts as the decoration's size, style and divider-after
                    // provider.
                    addItemDecoration(DividerItemDecoration(DividerItemDecoration.Builder().apply {
                        context = activity
                        drawableRes = R.drawable.list_divider
                        adapter = this@StatisticsMainFragment.adapter
                        adapter = this@StatisticsMainFragment.adapter
                        adapter = this@StatisticsMainFragment.adapter
                    }))

                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = this@StatisticsMainFragment.adapter
                    // With clipToPadding off, rows scroll under the padding set below instead of
                    // being clipped at it.
                    clipToPadding = false
                    scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                }

                this@StatisticsMainFragment.resources.run {
                    contentView.setPadding(
                            getDimensionPixelSize(R.dimen.padding),
                            getDimensionPixelSize(R.dimen.padding_center),
                            getDimensionPixelSize(R.dimen.padding),
                            getDimensionPixelSize(R.dimen.padding_bottom)
                    )
                }

                // LceController switches between the list, loading, error and empty views and is
                // linked to the same adapter.
                lceController = LceController(contentView, loadingView, errorView, emptyView).apply {
                    setAdapter(this@StatisticsMainFragment.adapter)
                }
            }

    /**
     * Dismisses any snackbar still shown when the fragment goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    companion object {
        /**
         * These must equal the first ids of the presenter's action items, because the adapter
         * passes ids[0] as the click value.
         */
        private const val POSITION_COMMON = 1
        private const val POSITION_ACHIEVEMENTS = 2
        private const val AGENT_ACHIEVEMENTS = "com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentFragment"
    }
}
