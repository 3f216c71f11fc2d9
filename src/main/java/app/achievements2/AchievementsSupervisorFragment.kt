/*
 * Shows a supervisor's ratings list. The presenter pushes a model through showModel, which fills a
 * DashboardAdapter inside a RecyclerView and switches an LceController between loading, error,
 * content and empty views. Actions on list items come back through one adapter callback. That
 * callback renders a copy of the presenter's state with a new period or collapsed set, dials an
 * agent, opens an agent screen, or exits through the presenter's router. presenterProvider is only
 * assigned in hasPresenter, so that call must happen before the presenter is first read.
 */
package app.achievements2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.ui2.DividerItemDecoration
import javax.inject.Provider
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.achievement.AgentModel
import com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentFragment
import com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor.AchievementsSupervisorPresenter
import com.evrevex.mobileagent.util.IntentUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import app.ui.adapter.DashboardAdapter
import app.ui.adapter.Period
import app.ui.holders.TabLayoutViewHolder
import moxy.ktx.moxyPresenter
import lce.LceController

class AchievementsSupervisorFragment : BaseFragment(), AchievementsSupervisorView {

    lateinit var presenterProvider: Provider<AchievementsSupervisorPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }
    private lateinit var lce: LceController
    private lateinit var adapter: DashboardAdapter
    private var snackbar: Snackbar? = null
    /**
     * Built when the fragment is constructed, but its methods read presenter only when invoked, so
     * the lazy presenter is not touched here.
     */
    private val adapterCallback = createAdapterCallback()

    /**
     * Fills the injected collaborators from the shared component and returns true.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.analyticsProvider.get()
        presenterProvider = component.achievementsSupervisorPresenterProvider
        return true
    }

    override fun getTitleResId(): Int {
        return R.string.ach_tab_ratings
    }

    override fun showLoading() {
        lce.showLoading()
    }

    /**
     * The error object is handed to the controller before switching to the error view.
     */
    override fun showError(errorBundle: Z6_2) {
        lce.setError(errorBundle)
        lce.showError()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_achievements_supervisor, container, false)
        val containerView = view.findViewById<View>(R.id.container)
        val contentView = view.findViewById<View>(R.id.contentView)
        val errorView = view.findViewById<View>(R.id.errorView)
        val loadingView = view.findViewById<View>(R.id.loadingView)

        adapter = DashboardAdapter(requireContext()).also { it.callback = adapterCallback }
        // the container view is the list itself
        val rv = containerView as RecyclerView
        // Inside apply, plain names such as adapter set the builder's properties, while the
        // labelled forms read the fragment's fields. The fragment's adapter therefore has to be
        // assigned before this point, because it also supplies the insets and divider drawables.
        rv.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Builder().apply {
                    context = this@AchievementsSupervisorFragment.activity
                    insetProvider = this@AchievementsSupervisorFragment.adapter
                    adapter = this@AchievementsSupervisorFragment.adapter
                    drawableProvider = this@AchievementsSupervisorFragment.adapter
                    drawableRes = R.drawable.ui_divider
                }
            )
        )
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        // With clipToPadding off, rows scroll through the padded area instead of being cut at it,
        // and the scrollbar is drawn outside the padding.
        rv.clipToPadding = false
        rv.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        rv.setPadding(
            resources.getDimensionPixelSize(R.dimen.gap_normal),
            resources.getDimensionPixelSize(R.dimen.gap_large),
            resources.getDimensionPixelSize(R.dimen.gap_normal),
            resources.getDimensionPixelSize(R.dimen.gap_large)
        )
        // The list view doubles as the controller's container view.
        lce = LceController(containerView, loadingView, errorView, contentView)
        lce.setAdapter(adapter)

        return view
    }

    override fun showMessage(message: String) {
        // Any earlier snackbar is dismissed and the new one is kept, so only one is shown at a
        // time and onDestroy can close it.
        snackbar?.dismiss()
        ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also { snackbar = it }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * Items are set first. An empty list then selects the empty state instead of content.
     */
    override fun showModel(model: AchievementsSupervisorModel) {
        adapter.setItems(model.data)
        if (model.data.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    private fun createAdapterCallback() = object : DashboardAdapter.AdapterCallback {

        override fun onTabChanged(tab: TabLayoutViewHolder.TabLayoutModel.TabModel) {
            with(presenter) {
                // Only the period is replaced; the other fields of the current state are copied
                // unchanged into render.
                render(state.copy(period = Period.from(tab.id)))
            }
        }

        // Expanding removes the id from the collapsed set and collapsing adds it. With collapsed
        // {3}, expanding 3 gives {} and collapsing 5 gives {3, 5}. Adding an id that is already
        // present leaves the set as it was.
        override fun onItemToggled(returnType: Int, expanded: Boolean) {
            with(presenter) {
                render(
                    state.copy(
                        collapsed = if (expanded) {
                            state.collapsed - returnType
                        } else {
                            state.collapsed + returnType
                        }
                    )
                )
            }
        }

        override fun onAgentClicked(agent: AgentModel) {
            // isNullOrEmpty rejects both null and an empty number before dialing; otherwise a
            // fixed message is shown instead.
            if (!agent.phone.isNullOrEmpty()) {
                IntentUtils.dialNumber(requireContext(), agent.phone)
            } else {
                showMessage("Номер телефона не указан")
            }
        }

        override fun onAgentDetails(agent: AgentModel) {
            presenter.router.navigateToFragment(AchievementsAgentFragment.newInstance(agent.id))
        }

        override fun onPageChanged(returnType: Int) {
            // Both 200 and 201 leave the screen; any other value is ignored.
            when (returnType) {
                200 -> {
                    presenter.router.exit()
                }

                201 -> {
                    presenter.router.exit()
                }
            }
        }
    }

    companion object
}
