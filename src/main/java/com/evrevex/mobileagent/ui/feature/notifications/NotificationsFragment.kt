package com.evrevex.mobileagent.ui.feature.notifications

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.navigation.MainNavigator
import app.notifications.IntervalPickerDialog
import app.notifications.NotificationModel
import app.notifications.NotificationSelectionHandler
import app.notifications.SelectAllCheckedListener
import app.ui.BaseFragment
import app.ui.FragmentScreen
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.DateRange
import com.evrevex.mobileagent.util.LongInterval
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import imaging.ImageScaler
import javax.inject.Provider
import lce.LceController
import moxy.ktx.moxyPresenter
import selection.SelectionTracker

/**
 * The worker's notifications (a drawer section): the period's list, newest first, with search,
 * pull-to-refresh and a selection mode. A long press selects a notification, taps then add or
 * remove others, the bar above the list selects all and marks the selected ones read. A tap
 * outside the selection mode opens the notification.
 */
class NotificationsFragment : BaseFragment(), NotificationsView {

    lateinit var presenterProvider: Provider<NotificationsPresenter>
    lateinit var router: MainNavigator

    private val presenter: NotificationsPresenter by moxyPresenter { presenterProvider.get() }

    @JvmField
    var adapter: NotificationsAdapter? = null
    private lateinit var lceController: LceController
    private lateinit var emptyText: TextView
    private lateinit var selectionBar: View
    private lateinit var selectAll: CheckBox
    private lateinit var selectionCount: TextView
    private val selectionTracker = SelectionTracker<String>()

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.notificationsPresenterProvider
        router = component.mainNavigatorProvider.get()
        return true
    }

    override fun getTitleResId(): Int = R.string.notifications_title

    override fun hasMenu(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        val list: RecyclerView = view.findViewById(R.id.recycler_view)
        val adapter = NotificationsAdapter(requireContext())
        this.adapter = adapter
        adapter.selectionTracker = selectionTracker
        adapter.listener = NotificationsAdapter.OnNotificationClickListener { openNotification(it) }
        val builder = DividerItemDecoration.Builder()
        builder.context = requireContext()
        list.addItemDecoration(DividerItemDecoration(builder))
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // A long press on a notification selects it, as the selection library's gesture does.
        val lookup = NotificationsAdapter.ItemKeyProvider(list)
        val gestures = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                lookup.getItemDetails(e)?.itemKey?.let { selectionTracker.toggle(it) }
            }
        })
        list.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestures.onTouchEvent(e)
                return false
            }
        })
        emptyText = view.findViewById(R.id.empty_text)
        lceController = LceController(list, view.findViewById(R.id.progress), view.findViewById(R.id.error_view), emptyText)
        selectionBar = view.findViewById(R.id.selection_bar)
        selectionCount = view.findViewById(R.id.selection_count)
        selectAll = view.findViewById(R.id.select_all)
        val selectAllListener = SelectAllCheckedListener(NotificationSelectionHandler(this))
        selectAll.setOnCheckedChangeListener(selectAllListener)
        view.findViewById<View>(R.id.action_mark_read).setOnClickListener { markSelectedRead() }
        selectionTracker.addObserver {
            val count = selectionTracker.selection.size
            selectionCount.text = count.toString()
            ViewUtils.setVisible(selectionBar, count > 0)
            if (count == 0) {
                // Unchecked without its listener, which would clear the selection again.
                selectAll.setOnCheckedChangeListener(null)
                selectAll.isChecked = false
                selectAll.setOnCheckedChangeListener(selectAllListener)
            }
            adapter.notifyDataSetChanged()
        }
        initSwipeRefresh(view)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_notifications, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                presenter.search(newText)
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filters) {
            presenter.openFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Pull-to-refresh reloads from the server. */
    override fun onViewReady() {
        presenter.load(true)
    }

    private fun openNotification(notification: NotificationModel) {
        // Opened by class name in the fragment host, with the notification's id.
        val intent = Intent()
            .putExtra("class_name", "com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment")
            .putExtra("notification_id", notification.id)
        router.navigateTo(FragmentScreen(intent, null))
    }

    private fun markSelectedRead() {
        val ids = adapter!!.selectedNotifications.map { it.id }
        selectionTracker.clearSelection()
        // The interactor tells its observers when the statuses are saved, and the list reloads.
        presenter.notificationsInteractor.markNotificationsRead(ids)
    }

    override fun setRefreshing(refreshing: Boolean) {
        showRefreshing2(refreshing)
    }

    override fun showFilter(dateRange: DateRange?, notificationKinds: ArrayList<String?>?) {
        // The period and the kinds (ParcelableItem rows) go to the picker; its Done answers under
        // the presenter's key.
        val args = Bundle()
        args.putParcelableArrayList("notification_types", notificationKinds as ArrayList<out android.os.Parcelable>?)
        args.putString("id_string", NotificationsView.LABEL)
        args.putSerializable("interval", LongInterval(dateRange?.start?.time, dateRange?.end?.time))
        val dialog = IntervalPickerDialog()
        dialog.arguments = args
        dialog.show(parentFragmentManager, "IntervalPickerDialog")
    }

    override fun showNotifications(state: ImageScaler) {
        showRefreshing2(false)
        val adapter = adapter!!
        adapter.highlighter.setQuery(state.searchQuery)
        adapter.items.clear()
        state.items.forEach { if (it != null) adapter.items.add(it) }
        adapter.notifyDataSetChanged()
        if (adapter.items.isEmpty()) {
            emptyText.text = state.emptyMessage
            lceController.showEmpty()
        } else {
            lceController.showContent()
        }
    }

    override fun showMessage(message: String?) {
        if (message != null) Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun showError(throwable: Z6_2) {
        showRefreshing2(false)
        lceController.showError()
    }

    companion object
}
