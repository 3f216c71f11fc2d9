/*
 * Runs the screen for adding one piece of sale equipment: it shows a list of order steps, opens a
 * search or bottom-sheet screen for each step, scans barcodes and finishes the activity once a
 * device is ready. A moxy presenter, created from the optional "serial_number" argument, drives
 * the screen through the EquipmentAddView callbacks. The fragment renders steps, progress, errors
 * and dialogs, and launches other screens. The presenter factory must come from the app component
 * in hasPresenter before the lazy presenter is first read. List rows map fixed positions to order
 * steps, and the action button calls the presenter's addEquipment.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add

import app.ui.BaseFragment
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import app.ui.item.GenericValueItem
import lce.LceController
import app.equipment.add.EquipmentAddView
import app.navigation.SearchNavigator
import app.ui.adapters.FragmentParams
import app.ui.adapters.OrderStepType
import app.ui2.DividerItemDecoration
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Barcode
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class EquipmentAddFragment : BaseFragment(), EquipmentAddView {

    /**
     * The delegate builds the presenter lazily through presenterFactory, so it depends on
     * hasPresenter having set that field first. A missing "serial_number" argument passes null to
     * the factory.
     */
    val presenter: EquipmentAddPresenter by moxyPresenter {
        presenterFactory.create(arguments?.getString("serial_number"))
    }

    lateinit var presenterFactory: EquipmentAddPresenter.EquipmentAddFactory

    lateinit var launcher: SearchNavigator

    private lateinit var adapter: EquipmentAddAdapter
    private lateinit var lceView: LceController
    private var snackbar: Snackbar? = null

    private lateinit var actionView: TextView

    private var title: String? = null

    /**
     * Fills the injected fields from the app component as a side effect and always returns true.
     * It is the only place here where presenterFactory and launcher get assigned.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        launcher = component.searchNavigatorProvider.get()
        presenterFactory = component.equipmentAddFactoryProvider.get()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for the barcode request is handled. Results from step screens
        // launched with request code 1 are left to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BARCODE_CODE) {
            // Both non-null assertions assume that a RESULT_OK from the capture activity always
            // carries an intent with a "barcode" extra. If it does not, this line throws.
            val barcode = data!!.getParcelableExtra<Barcode>("barcode")!!
            val displayValue = barcode.displayValue
            // An empty scanned value skips navigation and leaves the screen unchanged.
            if (!StringUtils.isEmpty(displayValue)) {
                val viewState = presenter.viewState
                // Open the serial search prefilled with the scanned value
                val builder = FragmentParams.Builder()
                builder.feature = FragmentParams.Feature.EQUIPMENT_SALE
                // buildDeviceRequest is declared in the presenter's companion, so `with` brings it
                // into scope to combine the current device with the repository's order.
                builder.equipment = with(EquipmentAddPresenter) { presenter.device.buildDeviceRequest(presenter.orderRepository.order) }
                builder.query = displayValue
                builder.stepType = OrderStepType.SERIAL
                // Because stepType is SERIAL, showSaleStatus takes its serial-search branch,
                // carrying the scanned text as the query.
                viewState.showSaleStatus(FragmentParams(builder))
            }
        }
    }

    override fun showSteps(steps: List<GenericValueItem<Any>>) {
        // The old rows are copied before the live list is cleared in place, because DiffUtil needs
        // the previous snapshot. newItems then points at the refilled list. For example, three old
        // rows and four new steps dispatch one insertion.
        val oldItems = ArrayList(adapter.items)
        adapter.helper.oldItems = oldItems
        adapter.items.clear()
        adapter.items.addAll(steps)
        adapter.helper.newItems = adapter.items as List<GenericValueItem<*>>
        DiffUtil.calculateDiff(adapter.helper).dispatchUpdatesTo(adapter)
    }

    override fun showContent() {
        lceView.showContent()
    }

    override fun clearDevice() {
        // Only switches to the loading state. The rows stay until the next showSteps call.
        lceView.showLoading()
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text).show(parentFragmentManager, "MessageDialog")
    }

    override fun showError(message: String?) {
        // Any current snackbar is dismissed first, so only one error shows at a time. The
        // reference is kept so onDestroy can dismiss it.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun setProgress(progress: Boolean) {
        ViewUtils.showProgress(this, progress, getString(R.string.loading))
    }

    override fun setButtonsState(actionVisible: Boolean, actionEnabled: Boolean) {
        // Enabled state and visibility are set separately, so the button can be visible but
        // disabled.
        actionView.isEnabled = actionEnabled
        ViewUtils.setVisibleWithLayout(actionView, actionVisible)
    }

    override fun showSaleStatus(fragmentParams: FragmentParams?) {
        // A null value or a step type without its own branch falls into else, which opens the
        // entity search. Every branch stores the params under "params", puts the target screen
        // under "class_name" and uses request code 1.
        when (fragmentParams?.stepType) {
            OrderStepType.CONDITION -> {
                val bundle = Bundle().apply {
                    putBoolean("without_options_menu", true)
                    putBoolean("without_search", true)
                    putSerializable("params", fragmentParams)
                }

                val arguments = Bundle().apply {
                    putAll(bundle)
                    putString("class_name", ENTITIES_FRAGMENT)
                }

                val intent = Intent(activity, BottomSheetActivity::class.java)
                val argumentsBuilder = ArgumentsBuilder.of(arguments)
                // In this branch the condition holds, so the title is the status_new string.
                argumentsBuilder.setTitle((if (fragmentParams?.stepType == OrderStepType.CONDITION) requireContext().getString(R.string.status_new) else null))
                argumentsBuilder.setNavType()
                intent.putExtras(argumentsBuilder.arguments as Bundle)

                // The condition step opens as a bottom sheet without search, unlike the other
                // steps, which go through SearchNavigator.
                startActivityForResult(intent, 1)
            }
            OrderStepType.SERIAL -> {
                val bundle = Bundle().apply {
                    putBoolean("without_options_menu", true)
                    putBoolean("without_search", false)
                    putSerializable("params", fragmentParams)
                }
                val arguments = Bundle().apply {
                    putAll(bundle)
                    putString("class_name", SERIALS_FRAGMENT)
                }

                SearchNavigator.startSearch(this, arguments, 1)
            }
            OrderStepType.SALE_ACTION -> {
                val bundle = Bundle().apply {
                    putBoolean("without_options_menu", true)
                    putBoolean("without_search", false)
                    putSerializable("params", fragmentParams)
                }

                val arguments = Bundle().apply {
                    putAll(bundle)
                    putString("class_name", ACTIONS_FRAGMENT)
                }

                SearchNavigator.startSearch(this, arguments, 1)
            }
            else -> {
                val bundle = Bundle().apply {
                    putBoolean("without_options_menu", true)
                    putBoolean("without_search", false)
                    putSerializable("params", fragmentParams)
                }
                val arguments = Bundle().apply {
                    putAll(bundle)
                    putString("class_name", ENTITIES_FRAGMENT)
                }

                SearchNavigator.startSearch(this, arguments, 1)
            }
        }
    }

    /**
     * Ends the hosting activity with RESULT_OK and no data, so the caller only learns that a
     * device was added.
     */
    override fun showDevice(device: DeviceEntity) {
        requireActivity().apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar title is the serial number when one was passed, otherwise the generic add
        // string. It is applied in onResume.
        title = arguments?.getString("serial_number") ?: requireContext().getString(R.string.add_iptv_wlan_bs)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Picks the menu resource by whether a serial number argument is present.
        inflater.inflate(if (requireArguments().getString("serial_number") == null) R.menu.equipment_add_empty else R.menu.equipment_add, menu)
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_equipment_add, container, false)
        actionView = view.findViewById(R.id.action_sale)
        actionView.setText(R.string.complete)
        // Building the click handler reads the presenter, so the lazy presenter exists once the
        // view is created.
        actionView.setOnClickListener(getListener())

        // adapterListener is a property initialized at construction, so it is already set here.
        adapter = EquipmentAddAdapter(requireContext()).apply {
            listener = adapterListener
        }

        val recyclerView: RecyclerView = view.findViewById(R.id.list)

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Builder().apply {
                    context = this@EquipmentAddFragment.activity
                    this.adapter = this@EquipmentAddFragment.adapter
                    drawableRes = R.drawable.divider_big
                }
            )
        )

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        // With clipToPadding off, the top and bottom padding below still lets rows scroll into it
        // instead of being cut at the padded edge.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(0, resources.getDimensionPixelSize(R.dimen.padding_middle), 0, resources.getDimensionPixelSize(R.dimen.padding_middle))

        val progressView = view.findViewById<View>(R.id.progress)
        val contentView = view.findViewById<View>(R.id.list_container)
        val stateView = view.findViewById<View>(R.id.state_root)
        val emptyView = view.findViewById<View>(R.id.empty_root)
        emptyView.findViewById<TextView>(R.id.empty_text).setText(R.string.empty_data)
        // The controller switches among the content, progress, state and empty views. showContent
        // and clearDevice call into it.
        lceView = LceController(contentView, progressView, stateView, emptyView)
        lceView.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a pending error so it does not remain after the fragment is gone.
        snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_scan -> {
                startActivityForResult(Intent(requireContext(), BarcodeCaptureActivity::class.java), REQUEST_BARCODE_CODE)
                return true
            }
            R.id.action_save -> {
                // Save acts only when the device already has a serial number. Otherwise the item
                // is consumed with no effect.
                if (presenter.device.serialNumber != null) {
                    val serialNumber = presenter.device.serialNumber!!
                    val repository = presenter
                    // Save the serial number in the background, then return the device
                    bolts.Task.call({ repository.saveSerialNumber(serialNumber) })
                    // The device is returned right after the save call is issued, and showDevice
                    // finishes the activity with RESULT_OK.
                    presenter.viewState.showDevice(presenter.device)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private val adapterListener: EquipmentAddAdapter.ItemActionListener = object : EquipmentAddAdapter.ItemActionListener {
        override fun onItemClick(position: Int) {
            // Positions are fixed row indices: 1 is serial, 2 is sale type and 3 is sale action.
            // Position 0 and any other index are ignored, so reordering the steps means changing
            // these numbers.
            when (position) {
                1 -> presenter.openSaleDocument(OrderStepType.SERIAL)
                2 -> presenter.openSaleDocument(OrderStepType.SALE_TYPE)
                3 -> presenter.openSaleDocument(OrderStepType.SALE_ACTION)
                else -> {

                }
            }
        }

        override fun onItemCheckedChange(position: Int, isChecked: Boolean) {
            when (position) {
                // Row 4 is the checkable row. Toggling it copies the device with the new
                // isInitialFee value and hands it back to the presenter.
                4 -> presenter.setDevice(presenter.device.copy(isInitialFee = isChecked))
            }
        }
    }

    private fun getListener(): ClickHandler {
        return ClickHandler(presenter)
    }

    /**
     * Reacts only to the action_sale view. The assertion assumes the click always supplies a view.
     */
    private class ClickHandler(val presenter: EquipmentAddPresenter) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.action_sale -> presenter.addEquipment()
            }
        }
    }

    companion object {
        /**
         * Kept apart from the request code 1 used for step screens, so onActivityResult can
         * recognise scan results.
         */
        private const val REQUEST_BARCODE_CODE = 100

        /** The step screens, named by class name while they are out of the build (README). */
        const val ENTITIES_FRAGMENT = "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment"
        /**
         * Like the other two names, showSaleStatus puts this one under "class_name" in the
         * launched screen's arguments.
         */
        const val SERIALS_FRAGMENT = "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentSerialsFragment"
        const val ACTIONS_FRAGMENT = "com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment"

    }
}
