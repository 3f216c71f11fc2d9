package com.evrevex.mobileagent.ui.feature.keys

import W8.c_2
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
import androidx.appcompat.view.menu.MenuBuilder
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
import app.ui.dispatch.ResultCallback
import model.values.IdGenerator
import interactor.AddKeyContinuation
import app.ui.item.GenericValueItem
import l.b_2
import moxy.ktx.moxyPresenter
import app.keys.ui.KeysView
import app.keys.ui.PresenterContinuation
import u0.M_2
import u0.N_2
import u0.f_2
import lce.LceController
import widget.SelectionActionModeCallback

class KeysFragment : BaseFragment<KeysPresenter>(), KeysView {

    companion object {
        /**
         * Drawn from IdGenerator when the class loads, so it is not a fixed number. The key dialog
         * carries it as "request_code", and onEventMainThread matches its ActivityResult against
         * it.
         */
        val REQUEST_BARCODE = IdGenerator.nextId()
        /**
         * Fixed code for the scanner activity; it is checked only in onActivityResult.
         */
        private const val REQUEST_SCAN_BARCODE = 100
    }

    lateinit var bus: c_2

    lateinit var presenterFactory: KeysPresenter.KeysPresenterFactory

    /**
     * presenterFactory must be assigned by hasPresenter before this delegate first runs.
     * requireNotNull throws if the fragment has no arguments.
     */
    val presenter: KeysPresenter by moxyPresenter { presenterFactory.create(requireNotNull(arguments)) }

    private lateinit var lce: LceController
    lateinit var adapter: KeysAdapter

    var selectionTracker: f_2<Long>? = null
    private var actionMode: b_2? = null

    private var snackbar: Snackbar? = null

    override val titleResId: Int get() = R.string.title_order_edit_deductions

    override fun showEmptyState() {
        val intent = Intent(requireContext(), BarcodeCaptureActivity::class.java)
        startActivityForResult(intent, REQUEST_SCAN_BARCODE)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showItems(data: List<GenericValueItem<Any>>) {
        val items = adapter.items
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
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
            // The scanner opens only when the presenter allows another key, but the menu click is
            // consumed either way.
            if (presenter.canAddKey()) {
                presenter.viewState.showEmptyState()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.order_edit_keys_fragment, container, false)
        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { presenter.onAddClick() }

        adapter = KeysAdapter(requireContext()).apply {
            detailsProvider = ItemClickListener()
        }

        val list = view.findViewById<RecyclerView>(R.id.list)
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.activity = activity
        decorationBuilder.provider = adapter
        decorationBuilder.decorator = adapter
        decorationBuilder.drawable = R.drawable.key_divider
        list.addItemDecoration(DividerItemDecoration(decorationBuilder))

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter

        list.clipToPadding = false
        list.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_small)
        list.setPadding(0, padding, 0, padding)

        val loading = view.findViewById<View>(R.id.loading)
        val empty = view.findViewById<View>(R.id.empty)
        val error = view.findViewById<View>(R.id.error)
        error.findViewById<TextView>(R.id.error_message).setText(R.string.common_error)
        lce = LceController(list, loading, error, empty)
        lce.setAdapter(adapter)

        val selectionProvider = KeysAdapter.KeyItemKeyProvider(0)
        val keyProvider = KeysAdapter.KeyItemKeyProvider(0)
        val trackerBuilder = M_2.a_2<Long>(list, keyProvider,
            KeysAdapter.KeyItemDetailsLookup(list), N_2.a_2(Long::class.javaObjectType))
        trackerBuilder.f = KeysSelectionHandler(selectionProvider, this)
        selectionTracker = trackerBuilder.a()
        // Keeps at most one action mode tied to selectionTracker.h(): the first true opens it, and
        // false finishes it and clears the field. The title shows the count, e.g. "Выбрано: 3" for
        // three entries.
        selectionTracker!!.a(object : M_2.b_2<Long>() {
            override fun b() {
                if (selectionTracker!!.h() && actionMode == null) {
                    actionMode = (activity as g.f_2?)!!.C4(
                        ActionModeCallback(this@KeysFragment, selectionTracker))
                } else if (!selectionTracker!!.h()) {
                    actionMode?.let {
                        it.a()
                        actionMode = null
                    }
                }

                val selectedCount = selectionTracker!!.a.size()
                actionMode?.m(String.format("Выбрано: %s", selectedCount))
            }
        })
        // Restores the state that onSaveInstanceState wrote. savedInstanceState is null on first
        // creation.
        selectionTracker!!.n(savedInstanceState)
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

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        // Fills every injected field, including presenterFactory, that the moxyPresenter delegate
        // reads. Always returns true.
        injectedDependency = component.dependencyProvider.get()
        injectedService = component.serviceProvider.get()
        bus = component.busProvider.get()
        presenterFactory = component.keysPresenterFactoryProvider.get()
        return true
    }

    override fun onStart() {
        super.onStart()
        // The bus registration lasts only from onStart to onStop, so onEventMainThread runs only
        // while the fragment is started.
        bus.j(this, false)
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the registration made after super.onStart.
        bus.n(this)
        super.onStop()
    }

    override fun hasMenu(): Boolean {
        return true
    }

    /**
     * Back with a selection only clears it and consumes the press. A later press goes to the
     * default handling.
     */
    override fun isBackPressHandled(): Boolean {
        selectionTracker?.let {
            if (it.h()) {
                it.d()
                return true
            }
        }

        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectionTracker?.o(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_BARCODE && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the scanner must supply a "barcode" extra; both !! throw without it.
            // The scanned display value pre-fills the key input dialog.
            val barcode = data!!.getParcelableExtra<Barcode>("barcode")!!
            presenter.viewState.showSnackbar(presenter.serviceId, barcode.displayValue)
        }
    }

    fun onEventMainThread(event: ActivityResult) {
        if (event.requestCode == REQUEST_BARCODE && event.resultCode == Activity.RESULT_OK) {
            // The dialog's "payload" text becomes the new Key, and the presenter receives the
            // outcome with code 0.
            val payload = event.data.getStringExtra("payload")
            val key = Key(null, payload)
            Task.forResult(presenter.interactor.holder.value)
                .onSuccess(AddKeyContinuation(presenter.serviceId, key))
                .onSuccess(PresenterContinuation(presenter, 0), Task.UI_THREAD_EXECUTOR, null)
        }
    }

    private class ItemClickListener

    private class ActionModeCallback(private val fragment: KeysFragment, tracker: f_2<Long>?)
        : SelectionActionModeCallback(tracker) {

        override fun c(mode: b_2, menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.remove) {
                // Selected entries are used as positions into adapter.items. Each selected item
                // must wrap a Key, or the cast throws. With no selection the list stays empty.
                val list = ArrayList<Key>()
                val adapter = fragment.adapter
                val tracker = adapter.selectionTracker
                if (tracker != null && tracker.h()) {
                    for (position in adapter.selectionTracker!!.a.a) {
                        list.add((adapter.items[position.toInt()] as GenericValueItem<*>).value as Key)
                    }
                }

                // The list is gathered first. Then the selection is cleared and the mode finished,
                // and only then is the deletion started with result code 1.
                fragment.selectionTracker!!.d()
                mode.a()
                val presenter = fragment.presenter
                Task.forResult(presenter.interactor.holder.value)
                    .onSuccess(DeleteKeysContinuation(list, presenter.serviceId))
                    .onSuccess(ResultCallback(presenter, 1), Task.UI_THREAD_EXECUTOR, null)
                return true
            }
            return false
        }

        override fun d(mode: b_2, menu: MenuBuilder): Boolean {
            // Supplies the delete menu that c answers through R.id.remove.
            mode.d().inflate(R.menu.order_edit_delete, menu)
            return true
        }

    }

}
