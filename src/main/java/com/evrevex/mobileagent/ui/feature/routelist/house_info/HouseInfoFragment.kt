package com.evrevex.mobileagent.ui.feature.routelist.house_info

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import app.list.RouteStatusAdapter
import app.navigation.Analytics
import app.ui.BaseFragment
import app.ui.houseinfo.FlatListModel
import app.ui.houseinfo.HouseInfoModel
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

/**
 * One house's flat work ("house_id" argument): the address and the work's status, the flats with
 * their statuses (a flat's button picks a new status), and the route actions the status allows:
 * start, suspend, resume, finish.
 */
class HouseInfoFragment : BaseFragment(), HouseInfoFilterView {

    lateinit var presenterFactory: HouseInfoPresenter.HouseInfoPresenterFactory

    private val presenterHolder: HouseInfoPresenter by moxyPresenter {
        presenterFactory.create(requireArguments().getString("house_id")!!)
    }

    /** The presenter, for the click listeners (set once the fragment is created). */
    lateinit var presenter: HouseInfoPresenter

    /** The flat status pop-up and the button it is anchored to. */
    lateinit var popupWindow: ListPopupWindow
    @JvmField var anchorView: View? = null

    lateinit var adapter: HouseInfoAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var addressView: TextView
    lateinit var statusView: TextView
    lateinit var portsView: TextView
    lateinit var competitorsView: TextView
    lateinit var statsView: TextView
    lateinit var progressView: View
    lateinit var startButton: View
    lateinit var pauseButton: View
    lateinit var resumeButton: View
    lateinit var finishButton: View
    var snackbar: Snackbar? = null
    var filterEnabled = false
    /** The header's collapse offset and whether it stands expanded (HouseInfoOffsetListener sets them). */
    @JvmField var verticalOffset = 0
    var isAppBarExpanded = true

    companion object {
        fun newInstance(houseId: String?) = HouseInfoFragment().apply {
            arguments = Bundle().apply {
                putString("house_id", houseId)
                putString("class_name", HouseInfoFragment::class.java.name)
            }
        }
    }

    /** Hands the adapter's flat rows back to this fragment. */
    class FlatItemCallback(@JvmField val fragment: HouseInfoFragment)

    override fun getTitleResId(): Int = R.string.title_house_info

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.houseInfoPresenterFactoryProvider.get()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = presenterHolder
        // The filter dialog's answer goes to the presenter under the key it listens on.
        childFragmentManager.setFragmentResultListener("filter", this) { _, bundle ->
            val filter = bundle.getSerializable("filter") as MutableHouseInfoFilter
            Analytics.send(HouseInfoFilter(filter.start, filter.end, filter.tags.toSet(), presenter.filterMode.options),
                HouseInfoFilterView.TO_STRING_MARKER)
        }
    }

    override fun hasMenu(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_house_info, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.filter)?.isVisible = filterEnabled
    }

    /** The filter dialog with the house's current filter. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.filter) return super.onOptionsItemSelected(item)
        val filter = presenter.filterMode
        HouseInfoFilterDialog().apply {
            arguments = Bundle().apply {
                putString("id_string", presenter.houseId)
                putSerializable("filter", MutableHouseInfoFilter(filter.start, filter.end, filter.tags.toMutableSet()))
            }
        }.show(childFragmentManager, "filter")
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_house_info, container, false)
        addressView = view.findViewById(R.id.house_address)
        statusView = view.findViewById(R.id.house_status)
        portsView = view.findViewById(R.id.house_ports)
        // The house's competitors: their count; a tap shows their list and technologies.
        competitorsView = view.findViewById(R.id.house_competitors)
        competitorsView.setOnClickListener(CompetitorInfoClickListener(this))
        statsView = view.findViewById(R.id.house_stats)
        // The house's figures open the stats of the agent's houses.
        val statsListener = HouseStatsClickListener(this)
        statsView.setOnClickListener { statsListener.onItemClick(0, it) }
        progressView = view.findViewById(R.id.progress)
        startButton = view.findViewById(R.id.start_route)
        pauseButton = view.findViewById(R.id.pause_route)
        resumeButton = view.findViewById(R.id.resume_route)
        finishButton = view.findViewById(R.id.finish_route)
        startButton.setOnClickListener(StartRouteClickListener(this))
        pauseButton.setOnClickListener(PauseRouteClickListener(this))
        resumeButton.setOnClickListener(ResumeRouteClickListener(this))
        finishButton.setOnClickListener(FinishRouteClickListener(this))

        adapter = HouseInfoAdapter(requireContext())
        adapter.host = FlatItemCallback(this)
        recyclerView = view.findViewById(R.id.list)
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        popupWindow = ListPopupWindow(requireContext())
        return view
    }

    /**
     * Route actions send the agent's location with them: without the location permission it is
     * asked for and the action waits for the next tap.
     */
    fun confirmRouteAction(action: Int): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), action)
        return false
    }

    override fun showAddress(model: HouseInfoModel) {
        addressView.text = model.address
        statusView.text = getString(model.status.titleResId)
        portsView.text = getString(R.string.house_info_ports, model.portsTotal, model.portsFree)
        competitorsView.text = getString(R.string.competitor_list_format, getString(R.string.competitor_count_colon), model.competitorsNumber)
        competitorsView.isEnabled = model.hasCompetitors
        // The house's figures, as the legend of its bars (none without stats).
        statsView.text = model.bars.joinToString("\n") { "${it.legendItem.name}: ${it.legendItem.value}" }
        ViewUtils.setVisible(statsView, model.bars.isNotEmpty())
        ViewUtils.setVisible(startButton, model.status == Status.NOT_PROCESSED)
        ViewUtils.setVisible(pauseButton, model.status == Status.IN_PROCESS)
        ViewUtils.setVisible(finishButton, model.status == Status.IN_PROCESS)
        ViewUtils.setVisible(resumeButton, model.status == Status.SUSPENDED)
    }

    override fun showError(model: FlatListModel) {
        adapter.items.clear()
        adapter.items.addAll(model.items)
        adapter.notifyDataSetChanged()
    }

    override fun setLoading(loading: Boolean) = ViewUtils.setVisible(progressView, loading)

    override fun showProgress(show: Boolean) = ViewUtils.setVisible(progressView, show)

    override fun showBlockingProgress(show: Boolean) = ViewUtils.setVisible(progressView, show)

    override fun hideProgress() = ViewUtils.setVisible(progressView, false)

    override fun showContent() = ViewUtils.setVisible(progressView, false)

    override fun showEmpty() = ViewUtils.setVisible(progressView, false)

    override fun showMessage(message: String) {
        // One snackbar at a time: a new message replaces the one showing.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).apply { show() }
    }

    override fun showDialog(title: String, message: String) {
        AlertDialogFragment.withText(title, message).show(parentFragmentManager, "MessageDialog")
    }

    override fun showStatus(position: Int, message: String) = showMessage(message)

    /** The flats can be filtered while the house's work is in process. */
    override fun setApplyEnabled(enabled: Boolean, resetEnabled: Boolean) {
        filterEnabled = enabled
        activity?.invalidateOptionsMenu()
    }

    override fun showTagSelection(filter: HouseInfoFilter) {
    }

    /** The status pop-up of one flat, anchored to the flat's status button. */
    override fun showHouseList(title: String, housesModel: java.util.ArrayList<*>) {
        val statusAdapter = RouteStatusAdapter(requireContext())
        statusAdapter.setItems(housesModel)
        popupWindow.setAdapter(statusAdapter)
        popupWindow.anchorView = anchorView
        popupWindow.setOnItemClickListener(FlatStatusClickListener(this, title, statusAdapter))
        popupWindow.show()
    }

    /** Id 0 starts, 1 finishes, 2 suspends, 3 resumes the route once the agent agrees. */
    override fun showConfirmation(id: Int, message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.action_continue) { _, _ ->
                when (id) {
                    0 -> presenter.startRoute(true)
                    1 -> presenter.finishRoute(true)
                    2 -> presenter.suspendRoute(true)
                    3 -> presenter.resumeRoute(true)
                }
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /** The answer to the retry goes back under the tag the presenter listens on. */
    override fun showErrorWithRetry(message: String, tag: String) {
        val builder = AlertDialogFragment.Builder()
        builder.setIdString(tag)
        builder.setMessageString(message)
        builder.enableDoubleButton()
        builder.setPositiveText(getString(R.string.action_retry))
        builder.setNegativeText(getString(R.string.action_cancel))
        AlertDialogFragment.fromBuilder(builder).show(parentFragmentManager, "MessageDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }
}
