/*
 * Shows the installation intervals screen: date headers and time slots in a RecyclerView, with
 * loading, empty and error views switched by an LceController. Dependencies are pulled from
 * AppComponentHolder in hasPresenter, and the views, adapter and controller are built in
 * onCreateView, so the view-state methods need both to have run. Taps in the list reach the nested
 * listener. It reads data from the presenter, then either starts the reservation chain or opens a
 * bottom sheet, and sends results back through the presenter's viewState.
 */
package app.ui.installation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import bolts.Task
import app.documents.ui.MessageFragment
import app.documents.ui.ServiceTypeListFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervalReserve
import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter
import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsView
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import app.AppComponentHolder
import address.SetIntervalCommand
import app.ui.item.GenericValueItem
import app.ui.item.ParcelableItem
import javax.inject.Provider
import lce.LceController
import moxy.ktx.moxyPresenter
import app.navigation.MainNavigator
import app.ui2.DividerItemDecoration

class InstallationIntervalsFragment : BaseFragment(), InstallationIntervalsView {

    lateinit var router: MainNavigator
    lateinit var presenterProvider: Provider<InstallationIntervalsPresenter>

    override fun getTitleResId(): Int {
        return R.string.title_installation
    }

    /**
     * Moxy creates this lazily from presenterProvider, which hasPresenter must set first or the
     * lateinit access throws.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var lce: LceController

    lateinit var adapter: IntervalAdapter
    var snackbar: Snackbar? = null

    /**
     * IntervalAdapter calls this on taps; each handler reads the current data from the presenter
     * instead of keeping its own copy.
     */
    val listener: IntervalAdapter.IntervalAdapterListener = object : IntervalAdapter.IntervalAdapterListener {
        override fun onReasonsRequested() {
            val currentPresenter = presenter
            // Build items
            val reasons = currentPresenter.uReasons.takeIf { it.isNotEmpty() } ?: return

            val intervals = ArrayList<ParcelableItem>()
            for (reason in reasons) {
                intervals.add(ParcelableItem(reason.itemCode, reason.itemName, false))
            }

            val viewState = currentPresenter.viewState
            // The tag from tagFor becomes the result key of the bottom sheet, and going through
            // viewState lets Moxy deliver the command to the attached view.
            viewState.showUnselectedReasons(currentPresenter.tagFor(InstallationIntervalsView.TO_STRING), intervals)
        }

        override fun onIntervalSelected(model: InstallationIntervalModel) {
            val currentPresenter = presenter
            // Progress stays on until AgreeIntervalContinuation hides it on the UI thread.
            currentPresenter.viewState.showRefreshing(true)
            val application = currentPresenter.application
            val connectionAddress: ConnectionAddress = application.connectionAddress
            val subscriber: Subscriber = application.subscriber
            val svcList = application.installationInfo?.pocInfo?.svcList
            // A missing installation info, point info or service list each become an empty service
            // list.
            val services = svcList ?: emptyList()
            val intervals = currentPresenter.installationRanges
            val interactor = currentPresenter.installationInteractor
            val interval = model.interval
            // Order info loads first, and SetIntervalCommand runs only if that succeeded. The last
            // step takes the result field of the command's output as the reservation. A failure at
            // any step skips the rest and reaches the continuation as a faulted task.
            val task: Task<InstallationIntervalReserve> = interactor.orderInfoInteractor.applicationRepository.loadOrderInfo()
                    .onSuccessTask(SetIntervalCommand(services, connectionAddress, subscriber, intervals, interval, interactor))
                    .onSuccess { it.result.result }
            // This runs on the UI thread because the continuation touches views and the router;
            // the null argument means no cancellation token.
            task.continueWith(
                    AgreeIntervalContinuation<InstallationIntervalReserve, Any>(currentPresenter, interval),
                    Task.UI_THREAD_EXECUTOR,
                    null
            )
        }

        override fun onMessageRequested(model: InstallationIntervalModel) {
            // The bottom sheet gets the message text, class_name set to MessageFragment's class
            // name, and a title added through ArgumentsBuilder.
            val bundle = Bundle()
            bundle.putString("message", model.message)
            val args = Bundle()
            args.putAll(bundle)
            args.putString("class_name", MessageFragment::class.java.name)
            val builder = ArgumentsBuilder.of(args)
            builder.setTitle(resources.getString(R.string.message))
            router.openBottomSheet(builder.arguments as Bundle)
        }
    }

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterProvider = component.installationIntervalsPresenterProvider
        return true
    }

    /**
     * Uses the same bottom-sheet argument layout as the message sheet, but names
     * ServiceTypeListFragment, with the result key under id and the reasons under items.
     */
    override fun showUnselectedReasons(resultKey: String, items: ArrayList<ParcelableItem>) {
        val bundle = Bundle()
        bundle.putString("id", resultKey)
        bundle.putParcelableArrayList("items", items)
        val args = Bundle()
        args.putAll(bundle)
        args.putString("class_name", ServiceTypeListFragment::class.java.name)
        val builder = ArgumentsBuilder.of(args)
        builder.setTitle(resources.getString(R.string.why_you_are_not_set_timer))
        router.openBottomSheet(builder.arguments as Bundle)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showItems(items: List<GenericValueItem<Any>>) {
        val intervalAdapter = adapter
        val adapterItems = intervalAdapter.items
        // The old list is copied before the adapter's list is cleared in place, so the diff still
        // compares against the previous contents; dispatchUpdatesTo then sends only the changed
        // positions to the adapter.
        val oldItems = ArrayList(adapterItems)
        val diffCallback = intervalAdapter.diffCallback
        diffCallback.oldItems = oldItems
        adapterItems.clear()
        adapterItems.addAll(items)
        diffCallback.newItems = adapterItems
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(intervalAdapter)

        // An empty result shows the empty view; otherwise the list itself is shown.
        if (items.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun showRefreshing(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string.refreshing))
    }

    override fun showMessage(message: String) {
        // Only one snackbar is kept: the previous one is dismissed before the new one shows, and
        // requireView throws if the fragment has no view.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).apply { show() }
    }

    /**
     * Loading errors replace the whole content with the LCE error view.
     */
    override fun showInstallation(error: Z6_2) {
        lce.setError(error)
        lce.showError()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_installation_ranges, container, false)
        val contentView = view.findViewById<View>(R.id.recycler_view)
        val loadingView = view.findViewById<View>(R.id.loading_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        val errorView = view.findViewById<View>(R.id.error_view)

        // The adapter is both the list source and the DecorationProvider, so its getItemSize
        // decides where dividers go.
        adapter = IntervalAdapter(requireContext())
        adapter.listener = listener
        val recycler = contentView as RecyclerView
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recycler.run {
            addItemDecoration(DividerItemDecoration(decorationBuilder))
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@InstallationIntervalsFragment.adapter
            // With clipToPadding off, the padding stays around the list edges while items can
            // scroll through it.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            val fragmentResources = this@InstallationIntervalsFragment.resources
            setPadding(
                    fragmentResources.getDimensionPixelSize(R.dimen.zone_horizontal_margin),
                    fragmentResources.getDimensionPixelSize(R.dimen.zone_vertical_margin),
                    fragmentResources.getDimensionPixelSize(R.dimen.zone_horizontal_margin),
                    fragmentResources.getDimensionPixelSize(R.dimen.zone_vertical_margin)
            )
        }
        // Switches visibility among the content, loading, error and empty views; showLoading,
        // showItems and showInstallation depend on it.
        lce = LceController(contentView, loadingView, errorView, emptyView)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any snackbar still showing when the fragment is destroyed.
        snackbar?.dismiss()
    }

    companion object
}
