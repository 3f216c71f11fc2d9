/*
 * Shows the template list with loading, error and empty states driven by the presenter. Tapping a
 * template passes its id to every TemplatePicker listener and leaves the screen. Multi-selection
 * opens an action mode that deletes or renames the first selected template through a dialog.
 * Dialog results come back over the EventBus, which is registered only between onStart and onStop,
 * and are matched by the companion's request codes. hasPresenter fills the injected fields from
 * the app component; presenterProvider must be set before the presenter delegate uses it.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityResult
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import model.values.IdGenerator
import java.util.concurrent.Callable
import lce.LceController
import controller.SelectionActionModeCallback
import app.ui.item.GenericValueItem
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import templates.TemplatePicker
import app.templates.TemplatesView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplatesFragment : BaseFragment(), TemplatesView {


    /**
     * The factory reads presenterProvider, so that field must already be assigned by hasPresenter
     * when the delegate first creates the presenter; otherwise the lateinit access throws.
     */
    val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var bus: org.greenrobot.eventbus.EventBus

    lateinit var presenterProvider: javax.inject.Provider<TemplatesPresenter>

    lateinit var adapter: TemplatesAdapter
    lateinit var lce: LceController

    /**
     * Takes tracker, event subscriber, bus and presenter provider from the app-wide component
     * instead of from annotation injection.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        tracker = component.trackerProvider.get()
        eventSubscriber = component.eventSubscriberProvider.get()
        bus = component.eventBusProvider.get()
        presenterProvider = component.templatesPresenterProvider
        return true
    }
    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    override fun showError() {
        lce.showError()
    }

    /**
     * Copies the adapter's list before changing it in place, so the diff compares that copy with
     * the refilled list and sends only the changes. For example, old [A, B] and data [B, C] give
     * one removal of A and one insertion of C. Empty data still updates the adapter, then switches
     * to the empty placeholder.
     */
    override fun showItems(data: List<GenericValueItem<Any>>) {
        val items = adapter.items
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(data)
        diffCallback.newItems = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        if (data.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    private var snackbar: Snackbar? = null

    /**
     * Dismisses any snackbar still showing, so at most one message from this screen is visible at
     * a time.
     */
    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    /**
     * Clicking a folder only shows its message in a dialog. Clicking a template notifies every
     * registered pick listener with the template id, then exits through the presenter's router.
     */
    private val listener = object : TemplatesAdapter.Listener {
        override fun onFolderClick(message: String) {
            val bundle = Bundle()
            bundle.putCharSequence("message_string", message)
            val dialog = AlertDialogFragment()
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, "MessageDialog")
        }

        override fun onTemplateClick(template: Template) {
            val presenter = this@TemplatesFragment.presenter
            val id = template.id
            for (pickListener in TemplatePicker.listeners) {
                pickListener.onTemplatePicked(id)
            }
            presenter.router.exit()
        }
    }

    override fun getTitleResId() = R.string.title_templates

    /**
     * The adapter is created before the divider decoration because the decoration's builder reads
     * it. With clipToPadding off, rows scroll into the padding, and the scrollbar is drawn over
     * that padding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        val loadingView = view.findViewById<View>(R.id.loading)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        val messageView = view.findViewById<View>(R.id.message)

        adapter = TemplatesAdapter(requireContext())
        adapter.listener = listener
        recyclerView.addItemDecoration(DividerItemDecoration(
                DividerItemDecoration.Builder().apply {
                    context = activity
                    adapter = this@TemplatesFragment.adapter
                    drawableRes = R.drawable.ic_divider
                }
        ))

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val horizontalPadding = resources.getDimensionPixelSize(
                R.dimen.padding_large)
        recyclerView.setPadding(
                horizontalPadding,
                resources.getDimensionPixelSize(R.dimen.padding_list_top),
                horizontalPadding,
                resources.getDimensionPixelSize(R.dimen.padding_list_bottom)
        )

        // LCE
        lce = LceController(recyclerView, loadingView, messageView,
                emptyView)
        // The controller built above switches between the list, loading, message and empty views;
        // this text and icon are used for its empty state.
        lce.setEmptyText(getString(R.string.template_data_empty))
        lce.setEmptyIcon(R.drawable.ic_template_data_empty_placeholder)
        lce.setAdapter(adapter)

        // Multiselection
        val predicateKeyProvider = TemplatesAdapter.KeyProvider(0)
        // Selection keys are Long values. The predicate gets its own KeyProvider, and
        // TemplatesSelectionRule limits which positions and keys may change selection state.
        val keyProvider = TemplatesAdapter.KeyProvider(0)
        selectionTracker = selection.SelectionBuilder<Long>(
                recyclerView,
                keyProvider,
                TemplatesAdapter.ItemLookup(recyclerView),
                Long::class.javaObjectType)
                .apply {
                    predicate = TemplatesSelectionRule(predicateKeyProvider, this@TemplatesFragment)
                }
                .build()

        // The first selection starts an action mode, but only when none is open. When the
        // selection becomes empty, the mode is finished and cleared. Changes inside a non-empty
        // selection leave the mode as it is.
        selectionTracker!!.addObserver(object : selection.SelectionTracker.SelectionObserver {
            override fun onSelectionChanged() {
                if (selectionTracker!!.hasSelection() && actionMode == null) {
                    actionMode = (activity as androidx.appcompat.app.AppCompatActivity?)!!.startSupportActionMode(
                            TemplatesActionCallback(this@TemplatesFragment, selectionTracker))
                } else if (!selectionTracker!!.hasSelection()) {
                    if (actionMode != null) {
                        actionMode!!.finish()
                        actionMode = null
                    }
                }
            }
        })
        // The saved selection is restored only after the tracker and its observer exist. The
        // adapter then gets the tracker so it can read selection state.
        selectionTracker!!.onRestoreInstanceState(savedInstanceState)
        adapter.selectionTracker = selectionTracker
        return view
    }

    private var selectionTracker: selection.SelectionBuilder.Tracker<Long>? = null

    private var actionMode: androidx.appcompat.view.ActionMode? = null

    /**
     * Both menu actions read the adapter's selected templates before clearing the selection and
     * finishing the mode, and they act only on the first selected template.
     */
    private class TemplatesActionCallback constructor(
            private val fragment: TemplatesFragment,
            selectionTracker: selection.SelectionTracker<*>?) : SelectionActionModeCallback(selectionTracker) {

        override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode?, menu: android.view.Menu): Boolean {
            mode!!.menuInflater.inflate(R.menu.actionmode_templates, menu)
            return true
        }

        override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode?, menuItem: MenuItem): Boolean {
            val fragment = this.fragment
            when (menuItem.itemId) {
                R.id.menu_delete -> {
                    val selection = fragment.adapter.selectedTemplates
                    fragment.selectionTracker!!.clearSelection()
                    mode!!.finish()

                    // Shows a two-button confirmation that carries messageRequestCode and the
                    // template id. The deletion itself happens only when the matching ResultEvent
                    // arrives in onEventMainThread.
                    if (!selection.isEmpty()) {
                        fragment.run {
                            val template = selection.first()
                            val bundle = Bundle()
                            bundle.putCharSequence("message_string",
                                    "Будет удален шаблон. Продолжить?")
                            bundle.putBoolean("double_button", true)
                            bundle.putString("positive_text", getString(R.string.action_delete))
                            bundle.putString("negative_text", getString(R.string.btn_cancel))
                            bundle.putInt("id", messageRequestCode)
                            val payload = Bundle()
                            payload.putLong("payload", template.id)
                            bundle.putBundle("payload", payload)
                            val dialog = AlertDialogFragment()
                            dialog.arguments = bundle
                            dialog.show(requireFragmentManager(), "MessageDialog")
                        }
                    }
                }

                R.id.menu_rename -> {
                    val selection = fragment.adapter.selectedTemplates
                    fragment.selectionTracker!!.clearSelection()
                    mode!!.finish()

                    // Opens the rename dialog with the current name and the id in its payload. The
                    // ActivityResult handler for deleteRequestCode reads the new name and this id
                    // back.
                    if (!selection.isEmpty()) {
                        val template = selection.first()
                        fragment.run {
                            val bundle = Bundle()
                            bundle.putInt("request_code", deleteRequestCode)
                            bundle.putCharSequence("title",
                                    requireContext().getString(R.string.title_rename_template))
                            bundle.putCharSequence("name", template.name)
                            bundle.putInt("positive_text", R.string.btn_ok)
                            bundle.putInt("negative_text", R.string.btn_cancel)
                            val payload = Bundle()
                            payload.putLong("id", template.id)
                            bundle.putBundle("payload", payload)
                            val dialog = TemplateRenameDialog()
                            dialog.arguments = bundle
                            dialog.show(requireFragmentManager(), null)
                        }
                    }
                }
                else -> return false
            }
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * Events are received only while the fragment is started. Non-sticky events posted while it is
     * stopped never reach these handlers.
     */
    override fun onStart() {
        super.onStart()
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    /**
     * The first back press only clears an active selection and is consumed. With no selection it
     * returns false, so it is handled elsewhere.
     */
    override fun isBackPressHandled(): Boolean {
        if (selectionTracker?.hasSelection() == true) {
            selectionTracker!!.clearSelection()
            return true
        }

        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        // Deletes on the background executor and discards the result. notifyTemplatesChanged then
        // runs on the UI thread only if the delete succeeded; a failure skips it.
        if (event.id == messageRequestCode) {
            val presenter = presenter
            val id = event.payload.getLong("payload")
            val repository = presenter.templatesInteractor.repository
            val task = bolts.Task.call(Callable { repository.deleteTemplate(id) }, bolts.Task.BACKGROUND_EXECUTOR)
                    .onSuccess { null }
            task.onSuccess({ repository.notifyTemplatesChanged() }, bolts.Task.UI_THREAD_EXECUTOR)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ActivityResult) {
        // Renames only when the result is RESULT_OK. The new name comes from the "payload" extra
        // and the id from the "payload_extra" bundle. The template is loaded first and then handed
        // to the presenter.
        if (event.requestCode == deleteRequestCode) {
            if (event.resultCode == Activity.RESULT_OK) {
                val newName = event.data.getStringExtra("payload")
                val bundle = event.data.getBundleExtra("payload_extra")!!
                val id = bundle.getLong("id")
                val presenter = presenter
                presenter.templatesInteractor.getTemplate(id).onSuccessTask { presenter.renameTemplate(it.result, newName) }
            }
        }
    }

    /**
     * Both codes are taken once, when the companion is initialized, and are shared by every
     * instance of the fragment.
     */
    companion object {
        private val messageRequestCode = IdGenerator.nextId()
        private val deleteRequestCode = IdGenerator.nextId()
    }
}
