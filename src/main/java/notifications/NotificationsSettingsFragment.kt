/*
 * Hosts the notification settings list and drives it from a Moxy presenter. onCreateView builds
 * the adapter, its divider decoration and the loading/content/empty controller, and showModel
 * later swaps the adapter's rows through a diff. A toggle reported by the adapter runs a save
 * chain: fetch the worker data, apply the setting, fetch the worker again from the network, then
 * hand the outcome to the presenter on the UI thread.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import javax.inject.Provider
import app.order2.NotifyFlagsSetter
import app.order2.WorkerNotifyTask
import lce.LceController
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import app.ui.BaseFragment

class NotificationsSettingsFragment : BaseFragment(), NotificationsSettingsView {
    lateinit var adapter: NotificationsAdapter
    private var snackbar: Snackbar? = null
    lateinit var lceLayout: LceController
    lateinit var presenterProvider: Provider<NotificationsSettingsPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    val settingsListener = object : NotificationsAdapter.OnSettingChangedListener {
        override fun onSettingChanged(type: Int, value: Boolean) {
            val settingsPresenter = presenter
            val interactor = settingsPresenter.settingsInteractor
            // Type 1 goes through WorkerNotifyTask and type 2 through NotifyFlagsSetter; any other
            // type does nothing and shows no progress.
            when (type) {
                1 -> {
                    settingsPresenter.viewState.showProgress(true)
                    // Each step runs only if the previous one succeeded, so a failure skips the
                    // rest and reaches onSettingsSaved as a faulted task, since continueWith runs
                    // either way.
                    val task = interactor.userInteractor.workerData
                            .onSuccessTask { WorkerNotifyTask(interactor, value, 0).then(it) as Task<Any?> }
                            .onSuccessTask { interactor.userInteractor.fetchWorkerDataFromNetwork() }
                    // The result is delivered to the presenter through Task.UI_THREAD_EXECUTOR.
                    task.continueWith({ settingsPresenter.onSettingsSaved(it) }, Task.UI_THREAD_EXECUTOR, null)
                }
                2 -> {
                    settingsPresenter.viewState.showProgress(true)
                    val task = interactor.userInteractor.workerData
                            .onSuccessTask { NotifyFlagsSetter(interactor, value).then(it) as Task<Any?> }
                            .onSuccessTask { interactor.userInteractor.fetchWorkerDataFromNetwork() }
                    task.continueWith({ settingsPresenter.onSettingsSaved(it) }, Task.UI_THREAD_EXECUTOR, null)
                }
            }
        }
    }

    // Injects the fragment's dependencies from the application component.
    override fun hasPresenter(): Boolean {
        // presenterProvider must be set here before the presenter is first created, or reading the
        // lateinit property throws.
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.notificationsSettingsPresenterProvider
        return true
    }

    override fun showModel(model: NotificationsSettingsModel) {
        val items = adapter.items
        // The old rows are copied first because items is the adapter's own list and is cleared and
        // refilled in place.
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffState
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(model.data)
        diffCallback.newItems = items
        // The adapter receives notifications only for the changed rows instead of a full reload.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        
        // An empty model shows the empty view instead of the list.
        if (model.data.isNotEmpty()) {
            lceLayout.showContent()
        } else {
            lceLayout.showEmpty()
        }
    }

    override fun showLoading() {
        lceLayout.showLoading()
    }

    override fun showContent() {
        lceLayout.showContent()
    }

    override fun showProgress(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string.data_progress))
    }

    override fun showMessage(message: String) {
        // Dismissing the previous snackbar keeps a single message on screen.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun getTitleResId() = R.string.menu_notifications_pref

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recycler_view, container, false)
        
        val content: View = view.findViewById(R.id.list)
        val failLayout: View = view.findViewById(R.id.network_fail_layout)
        val emptyView: View = view.findViewById(R.id.empty_content)
        val loadingView: View = view.findViewById(R.id.progress_bar)

        val context = requireContext()
        // adapter and lceLayout are lateinit and set only in this method, so the view methods
        // above assume it has already run.
        adapter = NotificationsAdapter(context)
        adapter.settingChangedListener = settingsListener

        with(content as RecyclerView) {
            addItemDecoration(DividerItemDecoration.Builder().run {
                this.context = requireActivity()
                this.adapter = this@NotificationsSettingsFragment.adapter
                // The adapter also supplies the divider insets and drawables through its
                // decoration interfaces.
                insetProvider = this@NotificationsSettingsFragment.adapter
                drawableProvider = this@NotificationsSettingsFragment.adapter
                drawableRes = R.drawable.list_divider_holo_light
                DividerItemDecoration(this)
            })
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@NotificationsSettingsFragment.adapter
            // With clipToPadding off, the last row can scroll into the bottom padding instead of
            // being cut by it.
            clipToPadding = false
            setPadding(0, 0, 0, this@NotificationsSettingsFragment.resources.getDimensionPixelSize(R.dimen.default_padding_incoming))
        }

        lceLayout = LceController(content, loadingView, failLayout, emptyView)
        lceLayout.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    companion object
}
