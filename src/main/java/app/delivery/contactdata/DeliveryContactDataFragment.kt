/*
 * Shows and edits a delivery subscriber's contact data: first, last and middle name, mobile phone,
 * email and two notification switches. Text watchers and switch listeners pass user edits into the
 * presenter's subscriber. After a phone or email edit, the watcher also asks the presenter to
 * rebuild and push a model. The presenter answers through render, which detaches every listener
 * before writing the model into the views and reattaches them afterwards, so its own writes do not
 * come back as edits. The save menu item closes the screen only when the presenter reports valid
 * subscriptions.
 */
package app.delivery.contactdata

import app.AppComponentHolder
import lce.LceController
import widget.MaxLengthInputFilter
import watcher.SimpleTextWatcher
import javax.inject.Provider
import app.dialog.AlertDialogFragment
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.di.AppComponent
import app.ui.BaseFragment
import app.ui.TextFieldUtils
import app.validation.EmailPatterns
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata.DeliveryContactDataPresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.PhoneUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.shaubert.maskedinput.MaskedEditText
import moxy.ktx.moxyPresenter

class DeliveryContactDataFragment : BaseFragment(), DeliveryContactDataView {
    private lateinit var firstNameField: EditText
    private lateinit var lastNameField: EditText
    private lateinit var middleNameField: EditText
    /**
     * Phone input with the fixed mask set in onCreateView; the phone watcher and render convert
     * between the digits in its slots and the full number.
     */
    private lateinit var phoneField: MaskedEditText
    private lateinit var emailField: EditText
    private lateinit var emailSection: View
    private lateinit var smsSection: View
    private lateinit var notifyBySmsSwitch: SwitchCompat
    private lateinit var notifyByEmailSwitch: SwitchCompat

    private lateinit var lceController: LceController

    /**
     * Filled in by hasPresenter. The presenter factory below dereferences it with !!, so
     * hasPresenter has to run before the presenter is first created.
     */
    @JvmField
    var dependency: Provider<*>? = null

    private val presenter: DeliveryContactDataPresenter by moxyPresenter { dependency!!.get() as DeliveryContactDataPresenter }

    /**
     * The three name watchers only copy the field text into the subscriber; they do not rebuild
     * the model, so a name edit causes no render.
     */
    private val lastNameWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.subscriber.setLastName(TextFieldUtils.getText(lastNameField))
        }
    }

    private val firstNameWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.subscriber.setFirstName(TextFieldUtils.getText(firstNameField))
        }
    }

    private val middleNameWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.subscriber.setMiddleName(TextFieldUtils.getText(middleNameField))
        }
    }

    private val phoneWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The '9' that the mask shows as a fixed digit is put back in front of the slot digits
            // before normalising; render strips it again when filling the field.
            val phone = PhoneUtils.normalizePhone("9" + phoneField.textFromMask)
            val subscriber = presenter.subscriber
            subscriber.setPhone(phone)
            // A non-empty stored phone switches SMS notification on and an empty one switches it
            // off; the rebuilt model is pushed afterwards.
            subscriber.setNotifyBySms(JsonStringUtils.isNotEmpty(subscriber.getPhone()))
            presenter.updateModel(DeliveryContactDataPresenter.buildModel(presenter))
        }
    }

    private val emailWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val email = emailField.text.toString()
            // An address counts only when it is non-empty and EMAIL_PATTERN matches it. Otherwise
            // the subscriber's email is set to null and email notification is switched off, so a
            // half-typed address is held as null until it matches.
            val isValidEmail = if (JsonStringUtils.isEmpty(email)) {
                false
            } else {
                EmailPatterns.EMAIL_PATTERN.matcher(email).matches()
            }
            val subscriber = presenter.subscriber
            subscriber.setEmail(if (isValidEmail) email else null)
            subscriber.setNotifyByEmail(
                if (!JsonStringUtils.isEmpty(email)) EmailPatterns.EMAIL_PATTERN.matcher(email).matches() else false
            )
            presenter.updateModel(DeliveryContactDataPresenter.buildModel(presenter))
        }
    }

    /**
     * Switch changes are forwarded to the presenter with the new checked state; render detaches
     * these listeners while it sets the switches itself.
     */
    private val smsSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.onNotifyBySmsChange(
            isChecked
        )
    }

    private val emailSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.onNotifyByEmailChange(
            isChecked
        )
    }

    override fun render(model: DeliveryContactDataModel) {
        // Listeners are detached first so that the setText and isChecked writes below do not fire
        // the watchers, which would write back into the subscriber and request another render.
        firstNameField.removeTextChangedListener(firstNameWatcher)
        lastNameField.removeTextChangedListener(lastNameWatcher)
        middleNameField.removeTextChangedListener(middleNameWatcher)
        phoneField.removeTextChangedListener(phoneWatcher)
        emailField.removeTextChangedListener(emailWatcher)
        notifyBySmsSwitch.setOnCheckedChangeListener(null)
        notifyByEmailSwitch.setOnCheckedChangeListener(null)

        notifyByEmailSwitch.isEnabled = model.isNotifyByEmailEnabled
        notifyByEmailSwitch.isChecked = model.isNotifyByEmail
        notifyBySmsSwitch.isEnabled = model.isNotifyBySmsEnabled
        notifyBySmsSwitch.isChecked = model.isNotifyBySms
        firstNameField.setText(model.firstName)
        middleNameField.setText(model.middleName)
        lastNameField.setText(model.lastName)
        // Email and phone are filled only while their fields are empty, so a render never
        // overwrites what the user has typed, including an address that the watcher stored as null
        // because it did not match.
        if (JsonStringUtils.isEmpty(emailField.text.toString())) {
            emailField.setText(model.email)
        }
        if (JsonStringUtils.isEmpty(phoneField.textFromMask)) {
            var phone = model.phone
            // Strip the leading digits that the mask already shows
            if (phone != null) {
                // Example: '9123456789' (10 digits) becomes '123456789', and '79123456789' (11
                // digits) also becomes '123456789', the nine digits the mask's slots hold; a phone
                // of any other length goes into the mask unchanged.
                if (phone.length == 10) {
                    phone = phone.substring(1)
                } else if (phone.length == 11) {
                    phone = phone.substring(2)
                }
            }
            phoneField.setTextInMask(phone)
        }

        // Listeners are reattached only after every view holds the model's values.
        firstNameField.addTextChangedListener(firstNameWatcher)
        lastNameField.addTextChangedListener(lastNameWatcher)
        middleNameField.addTextChangedListener(middleNameWatcher)
        phoneField.addTextChangedListener(phoneWatcher)
        emailField.addTextChangedListener(emailWatcher)
        notifyBySmsSwitch.setOnCheckedChangeListener(smsSwitchListener)
        notifyByEmailSwitch.setOnCheckedChangeListener(emailSwitchListener)

        lceController.showContent()
    }

    override fun showProgress() = lceController.showLoading()
    override fun showMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    /**
     * The error is stored in the controller before the error view is shown.
     */
    override fun showError(errorBundle: Z6_2) {
        lceController.setError(errorBundle)
        lceController.showError()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_subscriber_info_save_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up once here; lceController switches between the content, progress,
        // error and empty containers.
        val view = inflater.inflate(R.layout.fragment_delivery_contact_data, container, false)
        lceController = LceController(
            view.findViewById(R.id.content),
            view.findViewById(R.id.progress),
            view.findViewById(R.id.error),
            view.findViewById(R.id.empty)
        )
        firstNameField = view.findViewById(R.id.firstNameField)
        lastNameField = view.findViewById(R.id.lastNameField)
        middleNameField = view.findViewById(R.id.middleNameField)
        // All three name fields share one filter array from the companion object.
        firstNameField.filters = nameFilters
        lastNameField.filters = nameFilters
        middleNameField.filters = nameFilters
        phoneField = view.findViewById(R.id.phoneField)
        // The mask fixes the '+7(9' prefix and leaves nine digit slots, the count that the phone
        // trimming in render produces.
        phoneField.setMask("+7(9##) ###-##-##")
        ViewUtils.markRequired(phoneField)
        notifyBySmsSwitch = view.findViewById(R.id.notifyBySmsSwitch)
        notifyByEmailSwitch = view.findViewById(R.id.notifyByEmailSwitch)
        emailField = view.findViewById(R.id.emailField)
        emailSection = view.findViewById(R.id.emailSection)
        smsSection = view.findViewById(R.id.smsSection)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save closes the screen only when the presenter's subscriptions are valid, and the item
        // is consumed either way, so a failed check leaves the screen open. Closing goes through
        // the view state, which runs close once.
        return if (item.itemId == R.id.action_save) {
            val presenter = presenter
            if (presenter.subscriptions.isValid()) {
                presenter.viewState.close()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun close() {
        // The keyboard is hidden before the host activity finishes.
        ViewUtils.hideKeyboard(requireActivity())
        requireActivity().finish()
    }

    /**
     * Takes the analytics, tracker and presenter provider from the app component; always reports true.
     */
    override fun hasPresenter(): Boolean {
        val component: AppComponent = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        dependency = component.deliveryContactDataPresenterProvider
        return true
    }

    override fun hasMenu(): Boolean = true

    companion object {
        /**
         * Being in the companion object, this one MaxLengthInputFilter is shared by every name
         * field of every fragment instance.
         */
        private val nameFilters = arrayOf<InputFilter>(MaxLengthInputFilter())
    }
}
