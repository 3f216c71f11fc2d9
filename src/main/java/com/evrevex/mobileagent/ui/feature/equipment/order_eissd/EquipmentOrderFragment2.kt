/*
 * Shows an equipment order as a list of option rows and sends edits back to
 * EquipmentOrderPresenter, which a Moxy delegate builds from the "uuid" and "config" arguments. A
 * tap on a row maps an option code to an order step. The presenter answers through showDialog, and
 * the fragment then launches a picker screen for that step with request code 1. Switch rows write
 * straight into presenter.model and call updateItems, whose rows arrive in showServices. The save
 * button calls checkData, and showOrder finishes the host activity with RESULT_OK.
 * presenterFactory is assigned in hasPresenter, and that must happen before the presenter is first
 * read.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import app.ui.BaseFragment
import app.AppComponentHolder
import app.ui2.DividerItemDecoration
import app.dialog.AlertDialogFragment
import app.equipment.EquipmentOrderData
import interactor.EquipmentConfig
import app.ui.item.GenericValueItem
import lce.LceController
import app.navigation.SearchNavigator
import app.ui.adapters.FragmentParams
import app.ui.adapters.OrderStepType
import app.equipment2.OrderSummaryView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderAdapter
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.ViewUtils as U
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.MoxyKtxDelegate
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

class EquipmentOrderFragment2 : BaseFragment(), OrderSummaryView {

    private lateinit var launcher: SearchNavigator
    private lateinit var adapter: EquipmentOrderAdapter
    private lateinit var snackbar: Snackbar
    private lateinit var lceLayout: LceController
    private lateinit var actionView: TextView
    private lateinit var presenterFactory: EquipmentOrderPresenter.Factory
    /**
     * Created on first access from the factory injected in hasPresenter, under a tag made of the
     * presenter class name plus ".presenter". The arguments come from createArguments: "uuid" may
     * be null, while "config" is cast to a non-null EquipmentConfig.
     */
    private val presenter: EquipmentOrderPresenter by MoxyKtxDelegate(
        getMvpDelegate(),
        EquipmentOrderPresenter::class.java.name + ".presenter"
    ) {
        val args = requireArguments()
        presenterFactory.create(
            args.getString("uuid"),
            args.getSerializable("config") as EquipmentConfig
        )
    }
    /**
     * Option codes from EquipmentOrderAdapter: 1 to 4 and 7 to 11 are rows that open a step, and 5
     * and 6 are switches; a code with no branch is ignored. For example, code 9 opens TARIFF_TYPE,
     * which showDialog then sends to the bottom sheet.
     */
    private val itemListener = object : EquipmentOrderAdapter.OnOrderItemActionListener {
        override fun onItemClick(option: Int) {
            when (option) {
                1 -> presenter.openSection(OrderStepType.CATEGORY)
                2 -> presenter.openSection(OrderStepType.CONDITION)
                3 -> presenter.openSection(OrderStepType.SALE_TYPE)
                4 -> presenter.openSection(OrderStepType.SALE_ACTION)
                7 -> presenter.openSection(OrderStepType.GUARANTEE)
                8 -> presenter.openSection(OrderStepType.MODEL)
                9 -> presenter.openSection(OrderStepType.TARIFF_TYPE)
                10 -> presenter.openSection(OrderStepType.TARIFF)
                11 -> presenter.openSection(OrderStepType.NUMBER_TYPE)
            }
        }

        // Switch 5 sets prepaid and switch 6 sets guaranteeEnabled. Turning 6 off also clears the
        // chosen guarantee, so a disabled guarantee keeps no value. Both cases call updateItems so
        // the rows are rebuilt from the changed model.
        override fun onCheckedChanged(option: Int, checked: Boolean) {
            if (option == 5) {
                presenter.model.prepaid = checked
                presenter.updateItems()
            } else if (option == 6) {
                val model = presenter.model
                model.guaranteeEnabled = checked
                if (!checked) {
                    model.guarantee = null
                }
                presenter.updateItems()
            }
        }
    }

    /**
     * Pulls the navigator and the presenter factory from the app component before the presenter
     * delegate runs; if presenterFactory is not assigned, the lateinit read inside the delegate
     * throws. Returning true reports that this fragment has a presenter.
     */
    override fun hasPresenter(): Boolean {
        with(AppComponentHolder.component) {
            eventSubscriber = eventSubscriberProvider.get()
            tracker = trackerProvider.get()
            launcher = launcherProvider.get()
            presenterFactory = equipmentOrderPresenterFactoryProvider.get()
        }
        return true
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Removes the device by the model's uuid, then calls showOrder, which here closes the
            // screen with RESULT_OK; the Task returned by removeDevice is not read here.
            R.id.action_delete -> {
                val uuid = presenter.model.uuid
                presenter.interactor.removeDevice(uuid)
                presenter.viewState.showOrder(presenter.model)
                return true
            }
            R.id.action_about -> {
                AlertDialogFragment.withText(
                    getString(R.string.main_credit_about_title),
                    getString(R.string.eq_quick_summary_info)
                )
                    .show(parentFragmentManager, "MessageDialog")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getTitleResId(): Int {
        return R.string.title_new_order
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val args = requireArguments()
        val config = args.getSerializable("config") as EquipmentConfig
        // The uuid check comes first, so an existing order gets the edit menu even with DELIVERY
        // config. A new order gets the delivery menu only for DELIVERY and no extra items
        // otherwise.
        when {
            args.getString("uuid") != null -> inflater.inflate(
                R.menu.options_barcode_edit,
                menu
            )
            config === EquipmentConfig.DELIVERY -> inflater.inflate(R.menu.options_category_delivery, menu)
        }
    }

    /**
     * The model is not displayed; reaching this point ends the screen and returns RESULT_OK to the
     * calling activity.
     */
    override fun showOrder(model: EquipmentOrderData) {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun showServices(data: List<GenericValueItem<Any>>) {
        adapter.setItems(data)
    }

    /**
     * The previous snackbar is dismissed first so only the latest error stays visible;
     * isInitialized guards the first call, when no snackbar exists yet.
     */
    override fun showError(message: String) {
        if (this::snackbar.isInitialized) {
            snackbar.dismiss()
        }
        snackbar = U.makeSnackbar(requireView(), message, 0)
        snackbar.show()
    }

    override fun setRefreshing(refreshing: Boolean) {
        U.showProgress(this, refreshing, getString(R.string.progress_loading))
    }

    /**
     * Every branch passes the step in "params" and starts its screen with request code 1; the
     * branches differ only in the screen class, the search flag and how the screen is launched.
     */
    override fun showDialog(params: FragmentParams) {
        // short lists open in a bottom sheet without search
        if (params.stepType === OrderStepType.CONDITION
            || params.stepType === OrderStepType.NUMBER_TYPE
            || params.stepType === OrderStepType.TARIFF_TYPE
        ) {
            val args = Bundle().apply {
                putBoolean("without_options_menu", true)
                putBoolean("without_search", true)
                putSerializable("params", params)
            }
            // Starts BottomSheetActivity directly rather than through launcher, with "class_name"
            // naming the fragment it hosts and a title chosen per step type. The else null arm is
            // never reached, because only these three step types enter this branch.
            val intent: Intent = Intent(activity, BottomSheetActivity::class.java).apply {
                val argsBuilder: ArgumentsBuilder = ArgumentsBuilder.from(
                    Bundle().apply {
                        putAll(args)
                        putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment")
                    }
                )
                argsBuilder.setTitle(
                    when (params.stepType) {
                        OrderStepType.NUMBER_TYPE -> getString(R.string.choose_type_title)
                        OrderStepType.TARIFF_TYPE -> getString(R.string.tariff_category_title)
                        OrderStepType.CONDITION -> getString(R.string.choose_condition)
                        else -> null
                    }
                )
                argsBuilder.setNavType()
                putExtras(argsBuilder.arguments as Bundle)
            }
            startActivityForResult(intent, 1)
            return
        } else if (params.stepType === OrderStepType.SALE_ACTION) {
            val args = Bundle().apply {
                putBoolean("without_options_menu", true)
                putBoolean("without_search", false)
                putSerializable("params", params)
            }
            launcher.startSearch(
                this,
                Bundle().apply {
                    putAll(args)
                    putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment")
                },
                1
            )
            return
        } else if (params.stepType === OrderStepType.GUARANTEE) {
            val args = Bundle().apply {
                putBoolean("without_options_menu", true)
                putBoolean("without_search", false)
                putSerializable("params", params)
            }
            launcher.startSearch(
                this,
                Bundle().apply {
                    putAll(args)
                    putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteeFragment")
                },
                1
            )
            return
        } else if (params.stepType === OrderStepType.CATEGORY) {
            val args = Bundle().apply {
                putBoolean("without_options_menu", true)
                putBoolean("without_search", false)
                putSerializable("params", params)
            }
            launcher.startSearch(
                this,
                Bundle().apply {
                    putAll(args)
                    putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentCategoriesFragment")
                },
                1
            )
            return
        }
        // Any other step type, such as MODEL, SALE_TYPE or TARIFF from itemListener, falls through
        // to the searchable EquipmentEntitiesFragment.
        val args = Bundle().apply {
            putBoolean("without_options_menu", true)
            putBoolean("without_search", false)
            putSerializable("params", params)
        }
        launcher.startSearch(
            this,
            Bundle().apply {
                putAll(args)
                putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment")
            },
            1
        )
    }

    override fun showLoading() {
        lceLayout.showLoading()
    }

    override fun hideLoading() {
        lceLayout.hideLoading()
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    /**
     * Dismissing here keeps a pending snackbar from staying on screen after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::snackbar.isInitialized) {
            snackbar.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.fragment_category_list, container, false)
        actionView = contentView.findViewById(R.id.service_detail_action_button)
        actionView.setText(R.string.action_save)
        // Save only asks the presenter to check the data; the outcome comes back through the view
        // methods of this fragment.
        actionView.setOnClickListener { v: View? -> presenter.checkData() }
        adapter = EquipmentOrderAdapter(requireContext())
        adapter.listener = itemListener
        val listView: RecyclerView = contentView.findViewById(R.id.list_view)
        val dividerBuilder = DividerItemDecoration.Builder()
        dividerBuilder.context = activity
        dividerBuilder.source = adapter
        dividerBuilder.target = adapter
        dividerBuilder.drawable = R.drawable.divider_inset_keyvalue
        listView.addItemDecoration(DividerItemDecoration(dividerBuilder))
        listView.layoutManager = LinearLayoutManager(activity)
        listView.adapter = adapter
        // Adds R.dimen.margin_button to whatever bottom padding the layout already set and keeps
        // the other three sides unchanged.
        listView.setPadding(
            listView.paddingLeft, listView.paddingTop, listView.paddingRight,
            listView.paddingBottom + resources.getDimensionPixelSize(R.dimen.margin_button)
        )
        val progressView: View = contentView.findViewById(R.id.progress)
        val contentViewHolder: View = contentView.findViewById(R.id.content_container)
        val errorView: View = contentView.findViewById(R.id.error)
        val emptyView: View = contentView.findViewById(R.id.empty)
        val titleView = emptyView.findViewById<TextView>(R.id.error_title)
        titleView.setText(R.string.title_order_service_empty)
        // The controller switches among the content, progress, error and empty views; the empty
        // view's title is set beforehand to the empty-order text.
        lceLayout = LceController(contentViewHolder, progressView, errorView, emptyView)
        lceLayout.setAdapter(adapter)
        return contentView
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The enabled flag goes to U.setVisibleWithLayout for the save button, so that helper
        // decides how the button reflects it; View.setEnabled is not called.
        U.setVisibleWithLayout(actionView, enabled)
    }

    companion object {

        /**
         * The keys must match those read by the presenter delegate and onCreateOptionsMenu. A null
         * uuid means a new order, and type is expected to be non-null because the delegate casts
         * "config" without a null check.
         */
        fun createArguments(uuid: String?, type: EquipmentConfig?): Bundle {
            return Bundle().apply {
                putString("uuid", uuid)
                putSerializable("config", type)
                putString("class_name", EquipmentOrderFragment2::class.java.name)
            }
        }
    }
}
