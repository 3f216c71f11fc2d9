package com.evrevex.mobileagent.ui.feature.sdk.templates

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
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
import core.TaskUtils
import app.dialog.AlertDialogFragment
import model.values.IdGenerator
import java.util.concurrent.Callable
import lce.LceController
import lce.SelectionActionModeCallback
import app.ui.item.GenericValueItem
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import templates.TemplatePicker
import app.templates.TemplatesView

class TemplatesFragment : BaseFragment(), TemplatesView {


    /**
     * Built lazily by moxy from presenterProvider, which is only assigned in hasPresenter, so
     * hasPresenter must run before presenter is first read.
     */
    val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var bus: W8.c_2

    lateinit var presenterProvider: javax.inject.Provider<TemplatesPresenter>

    lateinit var adapter: TemplatesAdapter
    lateinit var lce: LceController

    /**
     * Fills every injected field from the app component in one place and always reports that a
     * presenter exists.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        tracker = component.trackerProvider.get()
        sessionManager = component.sessionManagerProvider.get()
        bus = component.busProvider.get()
        presenterProvider = component.templatesPresenterProvider
        return true
    }
    override fun showLoading() {
        lce.showLoading()
    }

    override fun showError() {
        lce.showError()
    }

    override fun showTemplates(data: List<GenericValueItem<Any>>) {
        val items = adapter.items
        // The copy is the old snapshot for the diff. Without it, oldList and newList would be the
        // same mutated list and no change would be dispatched.
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffCallback
        diffCallback.oldList = oldItems
        items.clear()
        items.addAll(data)
        diffCallback.newList = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        // An empty result shows the empty placeholder instead of an empty list.
        if (data.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    private var snackbar: Snackbar? = null

    override fun showSnackbar(message: String) {
        // Only one snackbar is shown at a time. The reference is kept so onDestroy can dismiss the
        // last one.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    private val listener = object : TemplatesAdapter.TemplatesCallbacks {
        override fun showMessageDialog(message: String) {
            val bundle = Bundle()
            bundle.putCharSequence("message_string", message)
            val dialog = AlertDialogFragment()
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, "MessageDialog")
        }

        override fun onTemplateDeleted(template: Template) {
            val presenter = this@TemplatesFragment.presenter
            val id = template.id
            for (pickListener in TemplatePicker.listeners) {
                pickListener.onTemplatePicked(id)
            }
            presenter.router.exit()
        }
    }

    override fun getTitleResId() = R.string.title_templates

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
                DividerItemDecoration.DecorationBuilder().apply {
                    context = activity
                    beforeRule = adapter
                    afterRule = adapter
                    dividerProvider = adapter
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
        lce.setEmptyText(getString(R.string.template_data_empty))
        lce.setEmptyIcon(R.drawable.ic_template_data_empty_placeholder)
        lce.setAdapter(adapter)

        // Multiselection
        val predicateKeyProvider = TemplatesAdapter.KeyProvider(0)
        val keyProvider = TemplatesAdapter.KeyProvider(0)
        selectionTracker = u0.M_2.a_2<Long>(
                recyclerView,
                keyProvider,
                TemplatesAdapter.ItemLookup(recyclerView),
                u0.N_2.a_2(Long::class.javaObjectType))
                .apply {
                    f = TemplatesSelectionRule(predicateKeyProvider, this@TemplatesFragment)
                }
                .a()

        // The action mode is opened once when h() turns true, and ended and cleared when h() turns
        // false. A null actionMode means none is open.
        selectionTracker!!.a(object : u0.M_2.b_2<Long>() {
            override fun b() {
                if (selectionTracker!!.h() && actionMode == null) {
                    actionMode = (activity as g.f_2?)!!.C4(
                            TemplatesActionCallback(this@TemplatesFragment, selectionTracker))
                } else if (!selectionTracker!!.h()) {
                    if (actionMode != null) {
                        actionMode!!.a()
                        actionMode = null
                    }
                }
            }
        })
        selectionTracker!!.n(savedInstanceState)
        // The adapter gets the tracker only after it is built and restored.
        adapter.selectionTracker = selectionTracker
        return view
    }

    private var selectionTracker: u0.f_2<Long>? = null

    private var actionMode: l.b_2? = null

    private class TemplatesActionCallback constructor(
            private val fragment: TemplatesFragment,
            selectionTracker: u0.f_2<*>?) : SelectionActionModeCallback(selectionTracker) {

        override fun onCreateActionMode(mode: l.b_2?, menu: MenuBuilder): Boolean {
            mode!!.d().inflate(R.menu.actionmode_templates, menu)
            return true
        }

        override fun onActionItemClicked(mode: l.b_2?, menuItem: MenuItem): Boolean {
            val fragment = this.fragment
            when (menuItem.itemId) {
                R.id.menu_delete -> {
                    // The selection is captured before d() and a() run. Only the first selected
                    // template is acted on.
                    val selection = fragment.adapter.selectedTemplates
                    fragment.selectionTracker!!.d()
                    mode!!.a()

                    if (!selection.isEmpty()) {
                        fragment.run {
                            val template = selection.first()
                            val bundle = Bundle()
                            bundle.putCharSequence("message_string",
                                    "Будет удален шаблон. Продолжить?")
                            bundle.putBoolean("double_button", true)
                            bundle.putString("positive_text", getString(R.string.action_delete))
                            bundle.putString("negative_text", getString(R.string.btn_cancel))
                            // The ResultEvent handler matches this id and reads the template id
                            // back from the nested "payload" bundle under "payload".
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
                    fragment.selectionTracker!!.d()
                    mode!!.a()

                    if (!selection.isEmpty()) {
                        val template = selection.first()
                        fragment.run {
                            val bundle = Bundle()
                            // The ActivityResult handler checks this same request code and expects
                            // the template id under "id" in the "payload_extra" bundle.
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
            // Handled items return true. Unknown items return false in the else branch above.
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the last snackbar.
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Bus events reach this fragment only between onStart and onStop.
        bus.j(this, false)
    }

    override fun onStop() {
        bus.n(this)
        super.onStop()
    }

    override fun isBackPressHandled(): Boolean {
        // While h() is true, back calls d() and consumes the press instead of leaving the screen.
        if (selectionTracker?.h() == true) {
            selectionTracker!!.d()
            return true
        }

        return false
    }

    @SuppressWarnings("unused")
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == messageRequestCode) {
            val presenter = presenter
            val id = event.payload.getLong("payload")
            val repository = presenter.interactor.repository
            // The repository is told the templates changed once the delete task completes.
            val task = bolts.Task.call(Callable { repository.deleteTemplate(id) }, bolts.Task.BACKGROUND_EXECUTOR)
                    .q { null }
            TaskUtils.subscribe(task, { repository.notifyTemplatesChanged() }, bolts.Task.UI_THREAD_EXECUTOR)
        }
    }

    @SuppressWarnings("unused")
    fun onEventMainThread(event: ActivityResult) {
        if (event.requestCode == deleteRequestCode) {
            if (event.resultCode == Activity.RESULT_OK) {
                val newName = event.data.getStringExtra("payload")
                // On RESULT_OK the extra bundle must be present. The !! throws if it is missing.
                val bundle = event.data.getBundleExtra("payload_extra")!!
                val id = bundle.getLong("id")
                val presenter = presenter
                // The template is loaded by id first, and the presenter then renames it to
                // newName.
                presenter.interactor.getTemplate(id).s { presenter.renameTemplate(it, newName) }
            }
        }
    }

    companion object {
        /**
         * These codes are shared by all instances of the fragment and tell the delete confirmation
         * apart from the rename result.
         */
        private val messageRequestCode = IdGenerator.nextId()
        private val deleteRequestCode = IdGenerator.nextId()
    }
}
