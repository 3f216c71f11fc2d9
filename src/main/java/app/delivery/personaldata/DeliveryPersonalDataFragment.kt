/*
 * Screen where a delivery subscriber's first, last and middle names and address are entered,
 * backed by a Moxy presenter obtained from the app component. Name edits flow back into the
 * presenter's application data through text watchers, address fields forward clicks to the
 * presenter, and the presenter drives the view through the DeliveryPersonalDataView commands. An
 * LceController switches between content, loading and error layouts. The done menu item closes the
 * activity only when the presenter's subscriptions validate.
 */
package app.delivery.personaldata

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import javax.inject.Provider
import app.ui.BaseFragment
import app.ui.TextFieldUtils
import app.dialog.AlertDialogFragment
import app.AppComponentHolder
import lce.LceController
import widget.MaxLengthInputFilter
import watcher.SimpleTextWatcher
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.ui.feature.search.SearchFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import moxy.ktx.moxyPresenter

class DeliveryPersonalDataFragment : BaseFragment(), DeliveryPersonalDataView {
    /**
     * Must be assigned in hasPresenter() before presenter is first read, because the moxyPresenter
     * delegate calls get() on it.
     */
    lateinit var presenterProvider: Provider<DeliveryPersonalDataPresenter>
    
    private lateinit var focusView: View
    private lateinit var firstNameField: EditText
    private lateinit var lastNameField: EditText
    private lateinit var middleNameField: EditText
    private lateinit var regionField: TextView
    private lateinit var cityField: TextView
    private lateinit var streetField: TextView
    private lateinit var houseField: TextView
    private lateinit var flatField: TextView
    
    private lateinit var copyAddressView: View
    private lateinit var copyContactDataView: View
    private val presenter by moxyPresenter { presenterProvider.get() }
    
    private lateinit var lce: LceController

    /**
     * Pulls the event subscriber, tracker and presenter provider from the global component;
     * presenterProvider must be set here for the moxyPresenter delegate to work. Returns true.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.deliveryPersonalDataPresenterProvider
        return true
    }

    override fun hasMenu(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.action_done, menu)
    }

    /**
     * Binds every view once per inflation; the lateinit fields are unusable before this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_subs_contract, container, false)
        lce = LceController(
                view.findViewById(R.id.app_ui_layout_content),
                view.findViewById(R.id.app_ui_layout_loading),
                view.findViewById(R.id.app_ui_layout_error),
                view.findViewById(R.id.app_ui_layout_empty)
        )
        focusView = view.findViewById(R.id.focus_view)
        firstNameField = view.findViewById(R.id.firstname_edit)
        lastNameField = view.findViewById(R.id.lastname_edit)
        middleNameField = view.findViewById(R.id.middlename_edit)

        // The three name fields share one filter array instance from the companion object.
        firstNameField.filters = nameFilters
        lastNameField.filters = nameFilters
        middleNameField.filters = nameFilters

        regionField = view.findViewById(R.id.region_field)
        // All five address fields share one listener, and the presenter tells them apart by view
        // id.
        regionField.setOnClickListener(addressClickListener)
        cityField = view.findViewById(R.id.city_field)
        cityField.setOnClickListener(addressClickListener)
        streetField = view.findViewById(R.id.street_field)
        streetField.setOnClickListener(addressClickListener)
        houseField = view.findViewById(R.id.house_field)
        houseField.setOnClickListener(addressClickListener)
        flatField = view.findViewById(R.id.flat_field)
        flatField.setOnClickListener(addressClickListener)

        copyContactDataView = view.findViewById(R.id.copy_contact_data)
        copyAddressView = view.findViewById(R.id.copy_address)

        // Copy actions are delegated entirely to the presenter, which is expected to push a new
        // model back through showPersonalData.
        copyContactDataView.setOnClickListener { presenter.onCopyContactData() }
        copyAddressView.setOnClickListener { presenter.onCopyAddress() }
        return view
    }

    /**
     * The done item is consumed (returns true) even when validation fails, so the screen just
     * stays open. Closing goes through viewState, so it follows the OneExecution strategy and is
     * not replayed on reattach.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            if (presenter.subscriptions.isValid()) {
                presenter.viewState.closeScreen()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showPersonalData(model: DeliveryPersonalDataModel) {
        // Watchers are detached while the fields are filled so the presenter is not updated with the same values
        firstNameField.removeTextChangedListener(firstNameWatcher)
        lastNameField.removeTextChangedListener(lastNameWatcher)
        middleNameField.removeTextChangedListener(middleNameWatcher)

        // setText here runs with watchers detached, so it does not echo the same text back into
        // the presenter.
        firstNameField.setText(model.firstName)
        middleNameField.setText(model.middleName)
        lastNameField.setText(model.lastName)

        val address = model.address
        // Each address field gets its text and an enabled flag from its own StateModel, so locked
        // parts of the address cannot be clicked.
        showAddressField(regionField, address.region, address.regionState)
        showAddressField(cityField, address.city, address.cityState)
        showAddressField(streetField, address.street, address.streetState)
        showAddressField(houseField, address.house, address.houseState)
        showAddressField(flatField, address.flat, address.flatState)

        // Watchers are re-added only after all fields are filled, so only user edits reach the
        // presenter.
        firstNameField.addTextChangedListener(firstNameWatcher)
        lastNameField.addTextChangedListener(lastNameWatcher)
        middleNameField.addTextChangedListener(middleNameWatcher)
        // Switching to content last means the fields are populated before they become visible.
        lce.showContent()
    }

    override fun openAddressSearch(args: Bundle) {
        // Focus is moved off the name fields onto focusView before the search screen opens.
        focusView.requestFocus()
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtras(SearchFragment.buildArguments(args))
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.search_address_title))
        // Request code 0 identifies this address search result.
        startActivityForResult(intent, 0)
    }
    
    override fun closeScreen() {
        // The keyboard is hidden while the activity still exists, before finish() is called.
        ViewUtils.hideKeyboard(requireActivity())
        requireActivity().finish()
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showMessageDialog(message: Message) {
        AlertDialogFragment.withText(message.title, message.text).show(parentFragmentManager, "MessageDialog")
    }

    override fun showError(errorBundle: Z6_2) {
        // The error is set before the error layout is shown, so it is displayed with this bundle.
        lce.setError(errorBundle)
        lce.showError()
    }
    
    /**
     * Passes the clicked view's id, e.g. R.id.city_field, so one presenter method serves all
     * address fields.
     */
    private val addressClickListener = View.OnClickListener { presenter.onAddressFieldClick(it.id) }
    /**
     * Each watcher reads the whole field through TextFieldUtils, not the Editable argument, and
     * overwrites the matching property in the presenter's application personal data after every
     * change.
     */
    private val firstNameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.application.personalData.firstName = TextFieldUtils.getText(firstNameField)
        }
    }
    private val lastNameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.application.personalData.lastName = TextFieldUtils.getText(lastNameField)
        }
    }
    private val middleNameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.application.personalData.middleName = TextFieldUtils.getText(middleNameField)
        }
    }
    companion object {
        /**
         * A null text clears the view, and a disabled state makes the field unclickable.
         */
        fun showAddressField(view: TextView, text: String?, state: StateModel) {
            view.text = text
            view.isEnabled = !state.disabled
        }

        val nameFilters: Array<InputFilter> = arrayOf(MaxLengthInputFilter())
    }
}
