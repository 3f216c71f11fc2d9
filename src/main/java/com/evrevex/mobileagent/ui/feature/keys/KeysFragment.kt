/*
 * Shows the keys of one service, taken from the service_id argument, in a list driven by a Moxy
 * presenter, and lets the user add and remove them. Adding starts at the add menu item and goes
 * through a barcode scan to KeyInputDialogFragment. The confirmed value comes back as an
 * ActivityResult on the EventBus and is applied with ServiceKeyAdder. Removing goes through
 * long-press selection: a selection observer opens an action mode, and its remove item deletes the
 * selected keys with DeleteKeysContinuation. Both changes are chained on the current application
 * and then reported back through PresenterContinuation on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.keys

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Barcode
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.ui.ActivityResult
import app.ui.BaseFragment
import common.DeleteKeysContinuation
import app.ui2.DividerItemDecoration
import app.dialog.AlertDialogFragment
import model.values.IdGenerator
import app.order2.ServiceKeyAdder
import app.ui.item.GenericValueItem
import androidx.appcompat.view.ActionMode
import moxy.ktx.moxyPresenter
import app.keys.ui.KeysView
import app.keys.ui.PresenterContinuation
import selection.SelectionBuilder
import selection.SelectionTracker
import lce.LceController
import controller.SelectionActionModeCallback

class KeysFragment : BaseFragment(), KeysView {

    companion object {
        /**
         * Taken from IdGenerator once, when the class loads; it goes to the key input dialog as
         * request_code and is the only code that onEventMainThread accepts.
         */
        val REQUEST_BARCODE = IdGenerator.nextId()
        /**
         * Request code for the scanner activity; it is matched only in onActivityResult.
         */
        private const val REQUEST_SCAN_BARCODE = 100
    }

    lateinit var bus: EventBus

    lateinit var presenterFactory: KeysPresenter.KeysPresenterFactory

    /**
     * Moxy creates this lazily from the service_id argument; requireNotNull throws if the fragment
     * has no arguments, and presenterFactory must already be set by hasPresenter when this first
     * runs.
     */
    val presenter: KeysPresenter by moxyPresenter { presenterFactory.create(requireNotNull(arguments).getInt("service_id")) }

    private lateinit var lce: LceController
    lateinit var adapter: KeysAdapter

    /**
     * Keys in this tracker are Long adapter positions, not key ids; the remove action and
     * KeysSelectionHandler both turn them back into indexes into adapter.items.
     */
    var selectionTracker: SelectionBuilder.Tracker<Long>? = null
    /**
     * Non-null only while the selection action mode is open, so a new one is started once for each
     * run of selections.
     */
    private var actionMode: ActionMode? = null

    private var snackbar: Snackbar? = null

    override fun getTitleResId(): Int = R.string.title_order_edit_deductions

    /**
     * Despite the name, this opens the barcode scanner; its result arrives in onActivityResult
     * under REQUEST_SCAN_BARCODE.
     */
    override fun showEmptyState() {
        val intent = Intent(requireContext(), BarcodeCaptureActivity::class.java)
        startActivityForResult(intent, REQUEST_SCAN_BARCODE)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showItems(data: List<GenericValueItem<Any>>) {
        // Replaces the adapter's own list in place and redraws the whole list, since no diff is
        // computed.
        val items = adapter.items
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        // Dismisses any earlier snackbar first so that only the latest error stays on screen; the
        // reference is kept so that onDestroy can dismiss it.
        snackbar?.let { it.dismiss() }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).apply { show() }
    }

    override fun hideLoading() {
        lce.showContent()
    }

    override fun showStatus(builder: AlertDialogFragment.Builder) {
        val dialog = AlertDialogFragment.fromBuilder(builder)
        dialog.show(requireFragmentManager(), "MessageDialog")
    }

    /**
     * Opens KeyInputDialogFragment rather than a snackbar, prefilled with value, which may be
     * null. Its request_code is REQUEST_BARCODE, so the confirmed input is picked up by
     * onEventMainThread.
     */
    override fun showSnackbar(serviceId: Int, value: String?) {
        val bundle = Bundle()
        bundle.putInt("request_code", REQUEST_BARCODE)
        bundle.putInt("service_id", serviceId)
        bundle.putCharSequence("title", requireContext().getString(R.string.title_insert_key))
        bundle.putCharSequence("value", value)
        bundle.putInt("positive_text", R.string.common_button_apply)
        bundle.putInt("negative_text", R.string.common_button_cancel)
        val dialog = KeyInputDialogFragment()
        dialog.arguments = bundle
        dialog.show(requireFragmentManager(), null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // The presenter decides whether another key may be added; the item is consumed either
            // way.
            if (presenter.canAddKey()) {
                presenter.viewState.showEmptyState()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.order_edit_keys_fragment, container, false)
        // FAB clicks are left to the presenter, whereas the menu add item goes straight to the
        // scanner when canAddKey allows it.
        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { presenter.onAddClick() }

        adapter = KeysAdapter(requireContext()).apply {
            detailsProvider = ItemClickListener()
        }

        val list = view.findViewById<RecyclerView>(R.id.list)
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        decorationBuilder.drawableRes = R.drawable.key_divider
        list.addItemDecoration(DividerItemDecoration(decorationBuilder))

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter

        // Together with the padding set below, this lets rows scroll under the top and bottom
        // padding instead of being clipped at it.
        list.clipToPadding = false
        list.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_small)
        list.setPadding(0, padding, 0, padding)

        val loading = view.findViewById<View>(R.id.loading)
        val empty = view.findViewById<View>(R.id.empty)
        val error = view.findViewById<View>(R.id.error)
        error.findViewById<TextView>(R.id.error_message).setText(R.string.common_error)
        // LceController switches between the list, loading, error and empty views; showLoading and
        // hideLoading go through it.
        lce = LceController(list, loading, error, empty)
        lce.setAdapter(adapter)

        val selectionProvider = KeysAdapter.KeyItemKeyProvider(0)
        val keyProvider = KeysAdapter.KeyItemKeyProvider(0)
        val trackerBuilder = SelectionBuilder<Long>(list, keyProvider,
            KeysAdapter.KeyItemDetailsLookup(list), Long::class.javaObjectType)
        // The predicate stops rows that KeysSelectionHandler rejects from being selected.
        trackerBuilder.predicate = KeysSelectionHandler(selectionProvider, this)
        selectionTracker = trackerBuilder.build()
        selectionTracker!!.addObserver(object : SelectionTracker.SelectionObserver {
            override fun onSelectionChanged() {
                // The first selected row starts the action mode. Once the selection is empty, the
                // mode is finished and set to null so that the next selection starts a fresh one.
                if (selectionTracker!!.hasSelection() && actionMode == null) {
                    actionMode = (activity as androidx.appcompat.app.AppCompatActivity?)!!.startSupportActionMode(
                        ActionModeCallback(this@KeysFragment, selectionTracker))
                } else if (!selectionTracker!!.hasSelection()) {
                    actionMode?.let {
                        it.finish()
                        actionMode = null
                    }
                }

                // The title is updated with the count on every change; for example, after a third
                // row is selected it shows 3.
                val selectedCount = selectionTracker!!.selection.size
                actionMode?.setTitle(String.format("Выбрано: %s", selectedCount))
            }
        })
        // Restores a selection saved by onSaveInstanceState, after the observer is attached;
        // savedInstanceState is null on first creation.
        selectionTracker!!.onRestoreInstanceState(savedInstanceState)
        // The remove action reads the selection back through this adapter reference.
        adapter.selectionTracker = selectionTracker

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.order_edit_keys_actions, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * Pulls dependencies from the app component instead of a constructor; presenterFactory has to
     * be set here before presenter is first read.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        bus = component.eventBusProvider.get()
        presenterFactory = component.keysPresenterFactoryProvider.get()
        return true
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so an ActivityResult posted while the
        // fragment is stopped is not delivered here.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun isBackPressHandled(): Boolean {
        // A back press with rows selected only clears the selection and consumes the press;
        // otherwise back is left to the caller.
        selectionTracker?.let {
            if (it.hasSelection()) {
                it.clearSelection()
                return true
            }
        }

        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectionTracker?.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_BARCODE && resultCode == Activity.RESULT_OK) {
            // Both !! operators throw if an OK result carries no data or no barcode extra.
            val barcode = data!!.getParcelableExtra<Barcode>("barcode")!!
            // Hands the scanned display value to the key input dialog for confirming or editing.
            presenter.viewState.showSnackbar(presenter.serviceId, barcode.displayValue)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ActivityResult) {
        // Only results from the key input dialog are handled; the payload extra becomes a new Key
        // with null as its first argument.
        if (event.requestCode == REQUEST_BARCODE && event.resultCode == Activity.RESULT_OK) {
            val payload = event.data.getStringExtra("payload")
            val key = Key(null, payload)
            // ServiceKeyAdder adds the key to the current application, then PresenterContinuation
            // runs on the UI thread; because onSuccess runs only after success, a failed add skips
            // the second step.
            Task.forResult(presenter.keysInteractor.applicationRepository.application)
                .onSuccess(ServiceKeyAdder(presenter.serviceId, key) as bolts.Continuation<com.evrevex.mobileagent.io.model.NewApplication, Any?>)
                .onSuccess(PresenterContinuation(presenter, 0), Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /** A tap on a key does nothing of its own (the selection takes long presses). */
    class ItemClickListener {
        fun onItemClick(position: Int) {}
    }

    private class ActionModeCallback(private val fragment: KeysFragment, tracker: SelectionBuilder.Tracker<Long>?)
        : SelectionActionModeCallback(tracker) {

        override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.remove) {
                val list = ArrayList<Key>()
                val adapter = fragment.adapter
                val tracker = adapter.selectionTracker
                if (tracker != null && tracker.hasSelection()) {
                    // Selection keys are positions, so each is cast back to an index; for example,
                    // selected keys 0 and 2 collect the Key values of the first and third rows.
                    // This has to happen before clearSelection below empties the selection.
                    for (position in adapter.selectionTracker!!.selection) {
                        list.add((adapter.items[position.toInt()] as GenericValueItem<*>).value as Key)
                    }
                }

                fragment.selectionTracker!!.clearSelection()
                mode.finish()
                val presenter = fragment.presenter
                // Deletion follows the same chain as adding: DeleteKeysContinuation runs on the
                // current application, then PresenterContinuation runs on the UI thread.
                Task.forResult(presenter.keysInteractor.applicationRepository.application as Any?)
                    .onSuccess(DeleteKeysContinuation(list, presenter.serviceId))
                    .onSuccess(PresenterContinuation(presenter, 0), Task.UI_THREAD_EXECUTOR, null)
                return true
            }
            // Any other item is left unhandled by returning false.
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Supplies the remove item that onActionItemClicked checks for.
            mode.menuInflater.inflate(R.menu.order_edit_delete, menu)
            return true
        }

    }

}
