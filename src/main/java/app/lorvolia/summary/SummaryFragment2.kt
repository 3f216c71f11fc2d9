/*
 * Shows an equipment sale summary as a scrolling list that a Moxy presenter drives through the
 * SummaryView commands. onCreateView builds the list with its divider and padding, an
 * LceController that switches between list, progress, error and empty views, and an action button
 * that asks the presenter for the bill. The presenter sends rows, loading state, snackbars and
 * dialogs back through the overridden methods. The cancelable dialog carries dialogId, and while
 * the fragment is started it listens on the EventBus for that dialog's result or cancel event,
 * either of which closes the screen.
 */
package app.lorvolia.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import app.dialog.AlertDialogFragment
import app.AppComponentHolder
import app.di.orderdetails.ListItemAdapter
import app.navigation.Router
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import lce.LceController
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import model.values.IdGenerator
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SummaryFragment2 : BaseFragment(), SummaryView {

    /**
     * Moxy creates the presenter through this lambda, taking it from the injected provider and
     * casting it to SummaryPresenter.
     */
    private val presenter by moxyPresenter {
        AppComponentHolder.component.saleSummaryPresenterProvider.get() as SummaryPresenter
    }
    private lateinit var bus: EventBus

    private lateinit var router: Router
    private lateinit var lce: LceController

    private lateinit var adapter: ListItemAdapter
    private var snackbar: Snackbar? = null
    private lateinit var actionView: TextView

    /**
     * Pulls dependencies from the app component; bus and router are set only here, so onStart,
     * onStop and both event handlers rely on this having run first.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        bus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        return true
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showContent() {
        lce.showContent()
    }

    override fun showSnackbar(msg: String) {
        // Dismisses any snackbar still on screen so only the newest message is visible.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), msg, 0)
        snackbar!!.show()
    }

    override fun showItems(list: List<GenericValueItem<Any>>) {
        // Replaces the whole adapter contents, then picks the view state from the new list: an
        // empty list from the presenter shows the empty view instead of the rows.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()

        if (list.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun showMessageDialog(message: Message) {
        val dialog = AlertDialogFragment.withText(message.title, message.text)
        dialog.show(parentFragmentManager, "MessageDialog")
    }

    override fun showProgress(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string.waiting))
    }

    override fun showCancelableDialog(message: Message) {
        val args = Bundle().apply {
            // This id lets the event handlers below recognize results and cancels coming from this
            // dialog.
            putInt("id", dialogId)
            putCharSequence("title", message.title)
            putCharSequence("message_string", message.text)
            putBoolean("cancel_event", true)
        }
        val dialog = AlertDialogFragment().apply {
            arguments = args
        }
        dialog.show(parentFragmentManager, "MessageDialog")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list_coordinator, container, false)
        val recyclerView = view.findViewById<View>(R.id.recycler_view)
        val progressView = view.findViewById<View>(R.id.progress_view)
        val errorView = view.findViewById<View>(R.id.error_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)

        // The adapter must exist before the decoration builder below reads it, since the property
        // is lateinit.
        adapter = ListItemAdapter(requireContext())
        val decoration = DividerItemDecoration(DividerItemDecoration.Builder().apply {
            context = getActivity()
            adapter = this@SummaryFragment2.adapter
        })
        val recycler = recyclerView as RecyclerView
        recycler.addItemDecoration(decoration)

        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // With clipToPadding off, rows scroll through the padding area, and the scrollbar is drawn
        // inside that padding.
        recycler.clipToPadding = false
        recycler.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recycler.setPadding(
            resources.getDimensionPixelSize(R.dimen.view_end_padding),
            resources.getDimensionPixelSize(R.dimen.spaceBody),
            resources.getDimensionPixelSize(R.dimen.view_end_padding),
            resources.getDimensionPixelSize(R.dimen.spaceMedium))

        // The controller owns visibility of the four views; showLoading, showContent and showItems
        // all switch state through it.
        lce = LceController(recyclerView, progressView, errorView, emptyView)
        lce.setAdapter(adapter)

        actionView = view.findViewById<View>(R.id.action_button) as TextView
        actionView.setText(R.string.equipment_sale_summary_see_bill)
        // The button only forwards the click; the presenter decides how the bill is shown.
        actionView.setOnClickListener { presenter.showBill() }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the snackbar so it does not stay on screen after the fragment is destroyed.
        snackbar?.dismiss()
    }

    /**
     * Delivered on the main thread; because the bus is shared, only events carrying this
     * fragment's dialogId close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == dialogId) {
            router.exit()
        }
    }

    /**
     * A cancelled dialog closes the screen the same way a confirmed one does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        if (event.id == dialogId) {
            router.exit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so dialog events posted while the fragment
        // is stopped do not reach it.
        bus.register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring registration after super.onStart.
        bus.unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * Assigned once when the companion object initializes, so every instance of this fragment
         * uses the same id.
         */
        private val dialogId = IdGenerator.nextId()
    }

}
