package com.evrevex.mobileagent.ui.feature.subscriber.contactdata

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.AppComponentHolder
import app.contactdata.ContactDataModel
import app.contactdata.ContactDataView
import app.dialog.AlertDialogFragment
import app.ui.AppFeature
import app.ui.AppProperties
import app.ui.ContactDataMode
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDateFragment
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.PhoneUtils
import com.evrevex.mobileagent.util.ViewUtils
import lce.LceController
import moxy.ktx.moxyPresenter
import watcher.SimpleTextWatcher
import javax.inject.Provider

/**
 * The fixed-line subscriber's contact data, opened in FactoryActivity from the subscriber tab's
 * contact row: what is typed goes straight into the application's subscriber; "save" closes the
 * screen only when the presenter's validators pass. Opened with the offline properties (the offline
 * order's subscriber step), it also has the wish time row.
 */
class ContactDataFragment : BaseFragment(), ContactDataView {
    private lateinit var lceController: LceController
    private lateinit var lastNameField: EditText
    private lateinit var firstNameField: EditText
    private lateinit var middleNameField: EditText
    private lateinit var phoneField: EditText
    private lateinit var homePhoneField: EditText
    private lateinit var emailField: EditText
    private lateinit var notifyBySmsSwitch: SwitchCompat
    private lateinit var notifyByEmailSwitch: SwitchCompat
    private lateinit var namesGroup: View
    private lateinit var wishTimeView: ItemView

    @JvmField
    var presenterProvider: Provider<ContactDataPresenter>? = null

    val presenter: ContactDataPresenter by moxyPresenter { presenterProvider!!.get() }

    private fun watcher(write: (String) -> Unit) = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) = write(s.toString())
    }

    private val watchers by lazy {
        listOf(
            lastNameField to watcher { presenter.subscriber.lastName = it },
            firstNameField to watcher { presenter.subscriber.firstName = it },
            middleNameField to watcher { presenter.subscriber.middleName = it },
            // Kept as its ten digits: "+7 912 345-67-89" or "89123456789" give 9123456789, a
            // number of another length none.
            phoneField to watcher { presenter.subscriber.phone = PhoneUtils.normalizePhone(it) },
            homePhoneField to watcher { presenter.subscriber.homePhone = it },
            emailField to watcher { presenter.subscriber.email = it.trim() }
        )
    }

    private val switchListener = CompoundButton.OnCheckedChangeListener { button, checked ->
        if (button === notifyBySmsSwitch) presenter.subscriber.isNotifyBySms = checked
        else presenter.subscriber.isNotifyByEmail = checked
    }

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.contactDataPresenterProvider
        return true
    }

    override fun hasMenu(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact_data, container, false)
        lceController = LceController(view.findViewById(R.id.content), view.findViewById(R.id.progress),
            view.findViewById(R.id.error), view.findViewById(R.id.empty))
        namesGroup = view.findViewById(R.id.contact_names)
        lastNameField = view.findViewById(R.id.contact_last_name)
        firstNameField = view.findViewById(R.id.contact_first_name)
        middleNameField = view.findViewById(R.id.contact_middle_name)
        phoneField = view.findViewById(R.id.contact_phone)
        ViewUtils.markRequired(phoneField)
        homePhoneField = view.findViewById(R.id.contact_home_phone)
        emailField = view.findViewById(R.id.contact_email)
        notifyBySmsSwitch = view.findViewById(R.id.contact_notify_sms)
        notifyByEmailSwitch = view.findViewById(R.id.contact_notify_email)
        wishTimeView = view.findViewById(R.id.contact_wish_time)
        ViewUtils.setVisible(wishTimeView,
            arguments?.getParcelable<AppProperties>("app_props")?.permissions?.contains(AppFeature.OFFLINE) == true)
        // The wish time's day and hours are picked on their own screen (DispatchListener's
        // contact data case), which writes them into the application.
        wishTimeView.setOnItemClickListener {
            val intent = Intent(activity, FactoryActivity::class.java)
            intent.putExtras(ConfigDateFragment.createArguments(R.string.title_name))
            intent.putExtra("toolbar", true)
            startActivity(intent)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let { (activity as? FactoryActivity)?.setupToolbar(it) }
    }

    override fun onResume() {
        super.onResume()
        if (presenter.initialized) showWishTime()
    }

    private fun showWishTime() {
        val application = presenter.newApplication
        val start = application.wishTimeStart
        val end = application.wishTimeEnd
        wishTimeView.setText(if (start != null && end != null) DateUtils.formatDate(start, DateUtils.TIME_ZONE) + " " +
                DateUtils.formatRange(start, end, DateUtils.TIME_ZONE) else null)
    }

    override fun showLoading() = lceController.showLoading()

    override fun showLoadError() = lceController.showError()

    override fun showData(model: ContactDataModel) {
        // Listeners are off while the fields are written, so showing the model doesn't write it back.
        watchers.forEach { (field, watcher) -> field.removeTextChangedListener(watcher) }
        notifyBySmsSwitch.setOnCheckedChangeListener(null)
        notifyByEmailSwitch.setOnCheckedChangeListener(null)
        val subscriber = model.subscriber
        lastNameField.setText(subscriber.lastName)
        firstNameField.setText(subscriber.firstName)
        middleNameField.setText(subscriber.middleName)
        phoneField.setText(subscriber.phoneWithMask)
        homePhoneField.setText(subscriber.homePhone)
        emailField.setText(subscriber.email)
        notifyBySmsSwitch.isChecked = subscriber.isNotifyBySms
        notifyByEmailSwitch.isChecked = subscriber.isNotifyByEmail
        ViewUtils.setVisible(namesGroup, !model.personalDataHidden)
        listOf(lastNameField, firstNameField, middleNameField).forEach { it.isEnabled = model.editable && model.nameEditable }
        listOf(phoneField, homePhoneField, emailField, notifyBySmsSwitch, notifyByEmailSwitch).forEach { it.isEnabled = model.editable }
        watchers.forEach { (field, watcher) -> field.addTextChangedListener(watcher) }
        notifyBySmsSwitch.setOnCheckedChangeListener(switchListener)
        notifyByEmailSwitch.setOnCheckedChangeListener(switchListener)
        showWishTime()
        lceController.showContent()
    }

    override fun showErrorMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text).show(parentFragmentManager, "MessageDialog")
    }

    override fun navigateBack() {
        ViewUtils.hideKeyboard(requireActivity())
        requireActivity().finish()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.save, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.save_action) return super.onOptionsItemSelected(item)
        // The item is consumed either way; the screen closes only on valid data.
        if (presenter.initialized && presenter.validator.isValid()) {
            presenter.viewState.navigateBack()
        }
        return true
    }

    companion object {
        /** The arguments that open this screen in FactoryActivity for the given contact's data. */
        @JvmStatic
        fun createArguments(mode: ContactDataMode): Bundle {
            val bundle = Bundle()
            bundle.putString("class_name", ContactDataFragment::class.java.name)
            bundle.putSerializable("mode", mode)
            return bundle
        }

        /** The arguments that open this screen in FactoryActivity: its class name and the application's properties. */
        @JvmStatic
        fun newArguments(appProperties: AppProperties): Bundle {
            val bundle = Bundle()
            bundle.putString("class_name", ContactDataFragment::class.java.name)
            bundle.putParcelable("app_props", appProperties)
            return bundle
        }
    }
}
