/*
 * Shows a delivery application's address fields, account, operator connection, device list and
 * active seller, and hands field, device, seller and button clicks to a Moxy presenter. The
 * presenter is built lazily by moxyPresenter from presenterFactory, which only hasPresenter sets,
 * so hasPresenter must run before presenter is first read. The presenter pushes a
 * DeliveryDevicesModel into showModel, which rebuilds the device rows from scratch on every call.
 * Pickers open as separate activities, and only the operator-connect pick comes back through
 * onActivityResult, where it is written into the presenter's application and the state is rendered
 * again.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.devices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.BaseFragment
import app.ui.IntentBuilder
import app.ui.FieldState as ViewState
import app.documents.ui.ServiceTypeListFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.io.model.toOperatorConnect
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchFragment
import androidx.fragment.app.Fragment
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.ui.feature.search.SearchFragment
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import app.widget.controls.ItemViewField2
import app.AppComponentHolder as ComponentHolder
import app.device.pricing.OrderDataSource
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor
import app.delivery.view.DeliveryDevicesModel
import app.delivery.view.DeliveryView
import app.dialog.AlertDialogFragment
import app.ui.item.ParcelableItem
import lce.LceController
import moxy.ktx.moxyPresenter
import java.util.Locale
import renmerel.ui.RenmeRelFragment

class DeliveryDevicesFragment : BaseFragment(), DeliveryView {
    /**
     * Lateinit and set only in hasPresenter; the moxyPresenter block reads it, so creating the
     * presenter earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenterFactory: DeliveryDevicesPresenter.Factory
    private lateinit var lceLayout: LceController

    private lateinit var regionView: TextView
    private lateinit var cityView: TextView
    private lateinit var streetView: TextView
    private lateinit var houseView: TextView
    private lateinit var flatView: TextView
    private lateinit var postcodeView: TextView
    private lateinit var messageView: TextView
    private lateinit var devicesContainer: LinearLayout
    private lateinit var accountView: ItemView
    private lateinit var operatorConnectTitleView: View
    private lateinit var operatorConnectView: ItemView
    private lateinit var activeSellerView: ItemView

    val presenter: DeliveryDevicesPresenter by moxyPresenter {
        val interactor = ComponentHolder.component.interactors().get("DELIVERY".lowercase(Locale.ROOT))!! as EquipmentOrderInteractor
        val dataSource = ComponentHolder.component.dataSources().get("DELIVERY".lowercase(Locale.ROOT))!! as OrderDataSource
        presenterFactory.create(interactor, dataSource)
    }

    /**
     * One listener serves all six address fields, and the presenter tells them apart by view id.
     */
    private val onFieldClickListener = View.OnClickListener { presenter.onFieldClick(it.id) }

    /**
     * The tag is the row's list index as a string ("0", "1", ...), NEW_ITEM for add or empty rows,
     * or null for loading and not-available rows.
     */
    private val itemClickListener = View.OnClickListener { presenter.onDeviceClick(it.tag as String?) }

    /**
     * Only rows tagged with an index show their delete control (see createDeviceItem), so this
     * normally receives an index string.
     */
    private val deleteClickListener = View.OnClickListener { presenter.removeDevice(it.tag as String?) }

    /**
     * Pulls the injected dependencies from the app component and returns true.
     */
    override fun hasPresenter(): Boolean {
        val component = ComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.deliveryDevicesPresenterFactoryProvider.get()
        return true
    }

    override fun showArguments(args: Bundle) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtras(SearchFragment.buildArguments(args))
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131820859))
        startActivityForResult(intent, 0)
    }

    override fun showToast(resultKey: String) {
        val builder = IntentBuilder.create(requireContext(), SearchActivity::class.java)
        builder.extras = RenmeRelFragment.newInstance(resultKey)
        builder.title = ""
        builder.navType = 1
        builder.startFrom(this)
    }

    /**
     * Redraws the whole screen from the model and finishes by switching the LCE layout to its
     * content container.
     */
    override fun showModel(model: DeliveryDevicesModel) {
        // Each address field takes its text and its enabled flag from the matching StateModel.
        with(model.address) {
            setFieldText(regionView, region, regionState)
            setFieldText(cityView, city, cityState)
            setFieldText(streetView, street, streetState)
            setFieldText(houseView, house, houseState)
            setFieldText(flatView, flat, flatState)
            setFieldText(postcodeView, postcode, postcodeState)
        }
        messageView.text = null
        ViewUtils.setVisibleWithLayout(messageView, StringUtils.isNotEmpty(null))

        accountView.setText(model.serviceNumber)

        // When no operator connection is available, the title and the row are both set to GONE, so
        // they take no space.
        if (model.operatorConnectionAvailable) {
            operatorConnectView.setText(model.operator?.itemName)
            ViewUtils.setVisible(operatorConnectTitleView, true)
            ViewUtils.setVisible(operatorConnectView, true)
        } else {
            operatorConnectTitleView.visibility = View.GONE
            operatorConnectView.visibility = View.GONE
        }

        // Rows are cleared first so repeated showModel calls don't stack duplicates. The when
        // takes the first matching branch, so with devicesLoading true and devicesAvailable false
        // only the loading row is shown.
        devicesContainer.removeAllViews()
        when {
            model.devicesLoading -> {
                val deviceItem = createDeviceItem(getString(R.string.equipment_loading), null, null, false)
                devicesContainer.addView(deviceItem)
            }
            !model.devicesAvailable -> {
                val deviceItem = createDeviceItem(getString(R.string.equipment_not_available), null, null, false)
                devicesContainer.addView(deviceItem)
            }
            else -> {
                with(model.devices) {
                    if (CollectionUtils.isEmpty(this)) {
                        // A single enabled row tagged NEW_ITEM, so a click reaches onDeviceClick
                        // with "newItem".
                        val deviceItem = createDeviceItem(getString(R.string.device_empty_list), null, NEW_ITEM, true)
                        devicesContainer.addView(deviceItem)
                    } else {
                        // The second line holds the count with a unit suffix when a tariff is set,
                        // otherwise the condition name, which may be null. For example, three
                        // devices produce rows tagged "0", "1" and "2", followed by the add row.
                        forEachIndexed { index, item ->
                            val s = if (item.tariff != null) {
                                "${item.count} шт."
                            } else {
                                item.condition?.name
                            }
                            val deviceItem = createDeviceItem(item.name, s, index.toString(), true)
                            devicesContainer.addView(deviceItem)
                        }
                        val addDeviceItem = createDeviceItem(getString(R.string.device_add), null, NEW_ITEM, true)
                        devicesContainer.addView(addDeviceItem)
                    }
                }
            }
        }

        // A null activeSellerState hides the row and counts as not selected. The secondary clear
        // action and the selected hint appear only when isSelected is true.
        with(model.activeSellerState) {
            activeSellerView.setSecondaryVisible(this?.isSelected ?: false)
            ViewUtils.applyHintState(activeSellerView, ViewState.SELECTED, this?.isSelected ?: false)
            ViewUtils.setVisible(activeSellerView, this?.isVisible ?: false)
        }

        lceLayout.showContent()
    }

    override fun showContent() {
        lceLayout.showLoading()
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment
            .withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    override fun showSellerInfo(errorBundle: Z6_2) {
        lceLayout.setError(errorBundle)
        lceLayout.showError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on OK results with request code 9, the code used by showDevices. Results for
        // request code 0 from showArguments are not read here.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_OPERATOR_CONNECT) {
            val presenter = presenter
            // An OK result is expected to carry an intent. If the payload extra is missing, the
            // method returns without any change.
            val payload = data!!.getParcelableExtra<ParcelableItem>(EXTRA_PAYLOAD) ?: return
            // Picks the operator connection whose code matches the chosen item
            val info = presenter.operatorConnectInfos?.firstOrNull { it.itemCode == payload.id }
            // If operatorConnectInfos is null or no entry's itemCode equals payload.id, connect is
            // null and the application's operator connection is cleared.
            val connect = info?.toOperatorConnect()
            val application = presenter.application
            application.operatorConnect = connect
            application.notifyChanges()
            // The application is updated and notified before the state is rebuilt, so the new
            // state reflects the chosen connection.
            presenter.renderState(DeliveryDevicesPresenter.buildState(presenter))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_delivery_devices, container, false)

        // The controller switches visibility among the content, progress, error and empty
        // containers.
        lceLayout = LceController(
            view.findViewById(R.id.lceContent),
            view.findViewById(R.id.lceProgress),
            view.findViewById(R.id.lceError),
            view.findViewById(R.id.lceEmpty)
        )

        regionView = view.findViewById(R.id.region)
        regionView.setOnClickListener(onFieldClickListener)

        cityView = view.findViewById(R.id.city)
        cityView.setOnClickListener(onFieldClickListener)

        streetView = view.findViewById(R.id.street)
        streetView.setOnClickListener(onFieldClickListener)

        houseView = view.findViewById(R.id.house)
        houseView.setOnClickListener(onFieldClickListener)

        flatView = view.findViewById(R.id.flat)
        flatView.setOnClickListener(onFieldClickListener)

        postcodeView = view.findViewById(R.id.postcode)
        postcodeView.setOnClickListener(onFieldClickListener)

        messageView = view.findViewById(R.id.message)

        devicesContainer = view.findViewById(R.id.devices)

        accountView = view.findViewById(R.id.account)
        // The account row opens client search directly, without going through the presenter.
        accountView.setOnItemClickListener { openClientSearch() }

        operatorConnectTitleView = view.findViewById(R.id.operatorConnectTitle)
        operatorConnectView = view.findViewById(R.id.operatorConnect)
        // Both seller actions and the operator row go through the presenter, which decides what to
        // show next.
        operatorConnectView.setOnItemClickListener { presenter.checkOperatorConnect() }

        activeSellerView = view.findViewById(R.id.active_seller)
        activeSellerView.setOnItemClickListener { presenter.checkActiveSeller() }
        activeSellerView.setSecondaryOnClickListener { presenter.clearActiveSeller() }

        view.findViewById<Button>(R.id.button)
            .setOnClickListener { presenter.process() }

        return view
    }

    override fun onResume() {
        super.onResume()

        presenter.run {
            val state = state
            // Re-renders on resume only when the presenter is neither loading nor holding an
            // error, so returning to the screen doesn't cover a loading or error view.
            if (!state.isLoading && state.error == null) {
                renderState(DeliveryDevicesPresenter.buildState(this))
            }
        }
    }

    /** The client search of the delivery flow, opened from the account row. */
    fun openClientSearch() {
        // FactoryActivity is given the fragment class name under "class_name". The activity is
        // started without a request code, so no result comes back to onActivityResult.
        val fragment: Fragment = this
        val intent = Intent(fragment.activity, FactoryActivity::class.java)
        val fragmentClass = ClientSearchFragment::class.java
        val bundle = Bundle()
        bundle.putString("class_name", fragmentClass.name)
        intent.putExtras(bundle)
        intent.putExtra("nav_type", 1)
        intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821598))
        intent.putExtra("toolbar", true)
        fragment.startActivity(intent)
    }

    /**
     * Opens a single-choice ServiceTypeListFragment in a BottomSheetActivity with request code 9,
     * so the pick returns through onActivityResult. The cast to ArrayList<ParcelableItem> is
     * unchecked, so elements of another type are not caught at this point.
     */
    override fun showDevices(items: ArrayList<*>) {
        val intent = Intent(activity, BottomSheetActivity::class.java)
        val args = Bundle()
        args.putParcelableArrayList(ARG_ITEMS, items as ArrayList<ParcelableItem>)
        args.putBoolean(ARG_MULTI_CHOICE, false)
        val builderArgs = Bundle()
        builderArgs.putAll(args)
        builderArgs.putString("class_name", ServiceTypeListFragment::class.java.name)
        val builder = ArgumentsBuilder.of(builderArgs)
        builder.setTitle(getString(R.string.tariff_choose_title))
        builder.setNavType()
        intent.putExtras(builder.arguments as Bundle)
        startActivityForResult(intent, RESULT_OPERATOR_CONNECT)
    }

    /**
     * Builds one device row. Rows tagged NEW_ITEM or null hide delete with INVISIBLE, which keeps
     * the layout space, and are marked as empty fields. Every other row shows delete. The click
     * and delete listeners are attached to every row and pass the tag on.
     */
    fun createDeviceItem(
        text: String?,
        text2: String?,
        tag: String?,
        enabled: Boolean
    ): ItemViewField2 {
        val itemView = ItemViewField2(activity)

        itemView.tag = tag
        itemView.setText(text)
        itemView.setText2(text2)
        itemView.isEnabled = enabled
        itemView.setOnClickListener(itemClickListener)
        when (tag) {
            NEW_ITEM, null -> {
                itemView.setDeleteVisibility(View.INVISIBLE)
                itemView.setEmptyField(true)
            }
            else -> {
                itemView.setDeleteVisibility(View.VISIBLE)
                itemView.setEmptyField(false)
            }
        }
        itemView.setDeleteClickListener(deleteClickListener)

        return itemView
    }

    companion object {
        private const val NEW_ITEM = "newItem"
        private const val EXTRA_PAYLOAD = "payload"
        private const val ARG_ITEMS = "items"
        private const val ARG_MULTI_CHOICE = "multi_choice"
        /**
         * Shared between startActivityForResult in showDevices and the check in onActivityResult,
         * so the two must stay equal.
         */
        private const val RESULT_OPERATOR_CONNECT = 9

        /**
         * A field is enabled unless its state is marked disabled; the text is set even when it is
         * null.
         */
        fun setFieldText(view: TextView, text: String?, state: StateModel) {
            view.text = text
            view.isEnabled = !state.disabled
        }
    }
}
