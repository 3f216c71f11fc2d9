/*
 * Shows the devices of an equipment sale as a Moxy view. The presenter pushes loading state,
 * messages and item lists through the EquipmentListView methods, and the fragment renders them
 * into a RecyclerView backed by SalesDeviceAdapter and an LceController. Tapping the add row or a
 * device row opens the add screen in FactoryActivity for a result, and the continue button
 * forwards to the presenter. hasPresenter fills presenterProvider, which the presenter delegate
 * reads when it first builds the presenter, so that call has to come first.
 */
package lorvolia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.util.IntentUtils
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import lce.LceController
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter
import javax.inject.Provider

class EquipmentListFragment : BaseFragment(), EquipmentListView {
    private lateinit var adapter: SalesDeviceAdapter
    private lateinit var lceController: LceController
    private lateinit var actionView: TextView
    /**
     * Kept so that each new message can dismiss the previous snackbar and onDestroy can dismiss
     * the last one.
     */
    private var snackbar: Snackbar? = null

    /**
     * Built lazily through presenterProvider. The lateinit provider must already be assigned, or
     * this throws UninitializedPropertyAccessException.
     */
    val presenter: EquipmentListPresenter by moxyPresenter { presenterProvider.get() }

    lateinit var presenterProvider: Provider<EquipmentListPresenter>

    private val itemListener: SalesDeviceAdapter.OnItemActionListener = object : SalesDeviceAdapter.OnItemActionListener {
        override fun onAddClick() {
            // The screen class is loaded by name at click time. Class.forName throws
            // ClassNotFoundException if it cannot be found.
            val cl: Class<*> = Class.forName(ADD_FRAGMENT)
            val intent: Intent = Intent(activity, FactoryActivity::class.java)
            val args: Bundle = Bundle()
            // The add row passes a null serial number and request code 3000. A device row passes
            // its serial and 3001, so the two launches are told apart by request code.
            args.putString("serial_number", null)
            IntentUtils.putClassName(cl, args, "class_name", intent, args)
            intent.putExtra("nav_type", 1)
            intent.putExtra("toolbar", true)
            startActivityForResult(intent, 3000)
        }

        // Same launch as onAddClick, except that the tapped device's serial number is put into the
        // arguments.
        override fun onDeviceClick(device: DeviceEntity) {
            val cl: Class<*> = Class.forName(ADD_FRAGMENT)
            val intent: Intent = Intent(activity, FactoryActivity::class.java)
            val serialNumber: String? = device.serialNumber
            val args: Bundle = Bundle()
            args.putString("serial_number", serialNumber)
            IntentUtils.putClassName(cl, args, "class_name", intent, args)
            intent.putExtra("nav_type", 1)
            intent.putExtra("toolbar", true)
            startActivityForResult(intent, 3001)
        }
    }

    // Injects the fragment's dependencies from the application component.
    override fun hasPresenter(): Boolean {
        val appComponent = AppComponentHolder.component
        eventSubscriber = appComponent.eventSubscriberProvider.get()
        tracker = appComponent.trackerProvider.get()
        appComponent.navigatorProvider.get()
        presenterProvider = appComponent.saleEquipmentListPresenterProvider
        return true
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun hideLoading() {
        lceController.hideLoading()
    }

    override fun showMessage(message: String) {
        // Only one snackbar shows at a time: the previous one is dismissed before the new one
        // replaces it in the field.
        snackbar?.dismiss()
        val newSnackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar = newSnackbar
        newSnackbar.show()
    }

    override fun showData(items: List<GenericValueItem<Any>>) {
        val modelItems = adapter.items
        // The snapshot must be taken before clear. Otherwise the differ would compare the refilled
        // list with itself and report no changes.
        val oldItems = ArrayList(modelItems)
        val differ = adapter.differ
        differ.oldItems = oldItems
        modelItems.clear()
        modelItems.addAll(items)
        differ.newItems = modelItems
        // DiffUtil dispatches item-level insert, remove and change notifications instead of a full
        // refresh. This works because the adapter's own list is refilled in place.
        DiffUtil.calculateDiff(differ).dispatchUpdatesTo(adapter)
        // An empty list switches the controller to the empty-message view; otherwise the recycler
        // content is shown.
        if (!items.isEmpty()) {
            lceController.showContent()
        } else {
            lceController.showEmpty()
        }
    }

    override fun showMessageDialog(message: Message) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.withText(message.title, message.text)
        // Shown on the parent fragment manager under a fixed tag.
        dialog.show(parentFragmentManager, "MessageDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View =
            inflater.inflate(R.layout.fragment_equipment_sale_equipment_list, container, false)
        val recyclerView: View = rootView.findViewById(R.id.recycler_view)
        val emptyMessageView: View = rootView.findViewById(R.id.empty_message)
        val errorView: View = rootView.findViewById(R.id.error_message)
        val progressView: View = rootView.findViewById(R.id.progress)
        val context: Context = requireContext()
        adapter = SalesDeviceAdapter(context)
        adapter.itemListener = itemListener
        val recycler: RecyclerView = recyclerView as RecyclerView
        val builder: DividerItemDecoration.Builder = DividerItemDecoration.Builder()
        builder.context = getActivity()
        // The adapter implements DecorationProvider, so divider sizes per position come from its
        // getItemSize.
        builder.adapter = adapter
        recycler.addItemDecoration(DividerItemDecoration(builder))
        val activity: FragmentActivity? = getActivity()
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recycler.setAdapter(adapter)
        // With clipToPadding off, rows scroll through the padding area instead of being cut off at
        // it, and the scrollbar is drawn over that padding.
        recycler.setClipToPadding(false)
        recycler.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        recycler.setPadding(
            resources.getDimensionPixelSize(R.dimen.dimen_end_space),
            resources.getDimensionPixelSize(R.dimen.dimen_vertical_space),
            resources.getDimensionPixelSize(R.dimen.dimen_end_space),
            resources.getDimensionPixelSize(R.dimen.dimen_vertical_space)
        )
        // Must be assigned before any presenter command reaches showLoading, hideLoading or
        // showData, because those dereference it.
        lceController = LceController(recyclerView, progressView, errorView, emptyMessageView)
        val viewById: View = rootView.findViewById(R.id.text)
        actionView = viewById as TextView
        actionView.setText(R.string.action_continue)
        actionView.setOnClickListener { presenter.onContinue() }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a snackbar still on screen so it does not outlive the fragment.
        snackbar?.dismiss()
    }

    companion object {
        /** The add / edit device screen, opened by its class name. */
        const val ADD_FRAGMENT = "com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddFragment"
    }
}
