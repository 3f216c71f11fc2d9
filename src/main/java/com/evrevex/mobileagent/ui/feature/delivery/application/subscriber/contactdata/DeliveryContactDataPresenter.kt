/*
 * Shows and edits the delivery subscriber's contact data held by the shared DeliveryApplication.
 * On first attach the view shows progress, and a continuation on the UI executor builds a
 * DeliveryContactDataModel from the subscriber and renders it through setContactData. The SMS and
 * e-mail switches write into the subscriber and then rebuild the whole model from it, so the
 * subscriber carries the state and contactData keeps only the last model rendered. A
 * ContactDataValidator in subscriptions reports its failures to the view as a message.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata

import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import app.delivery.contactdata.DeliveryContactDataModel
import app.delivery.contactdata.DeliveryContactDataView
import moxy.InjectViewState
import bolts.Task
import app.ui.ErrorMessageResolver
import app.validation.EmailPatterns
import app.validation.ValidatorGroup
import app.delivery.ContactDataValidator
import com.evrevex.mobileagent.io.model.Message

@InjectViewState
class DeliveryContactDataPresenter(private val errorMessageFactory: ErrorMessageResolver) : BasePresenter<DeliveryContactDataView>() {

    private val application = DeliveryApplication.getInstance()
    /**
     * Taken once at construction. The switch handlers write into this object, while
     * createContactData reads application.subscriber anew on every call.
     */
    val subscriber: Subscriber = application.subscriber

    private var contactData: DeliveryContactDataModel = DeliveryContactDataModel()

    /** The check of the contact data; its first failure is told in a dialog. */
    val subscriptions: ValidatorGroup = ValidatorGroup().also {
        val contactDataValidator = object : ContactDataValidator(application) {
            // The message has a fixed title and carries the validator's own text.
            override fun onError(msg: String) = viewState.showMessage(Message("Внимание", msg))
        }
        it.add(contactDataValidator)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Progress stays visible until setContactData renders, which happens in a continuation on
        // Task.UI_THREAD_EXECUTOR rather than inside this call.
        viewState.showProgress()
        // Builds the state on the UI thread
        Task.forResult<Any?>(null).continueWith({ setContactData(createContactData()) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Each model change in this presenter ends here. The model is stored first and then rendered,
     * so contactData matches what the view was last given.
     */
    fun setContactData(contactData: DeliveryContactDataModel) {
        this.contactData = contactData
        viewState.render(this.contactData)
    }

    /**
     * Same as setContactData; the switch handlers go through it.
     */
    fun updateModel(contactData: DeliveryContactDataModel) = setContactData(contactData)

    /** The SMS switch turns the notification on or off; the model is rebuilt. */
    fun onNotifyBySmsChange(checked: Boolean) {
        subscriber.setNotifyBySms(checked)
        // buildModel(this) only calls createContactData, so the new model already reflects the
        // flag just set.
        updateModel(buildModel(this))
    }

    /** The e-mail switch turns the notification on or off; the model is rebuilt. */
    fun onNotifyByEmailChange(checked: Boolean) {
        subscriber.setNotifyByEmail(checked)
        updateModel(buildModel(this))
    }

    /**
     * Reads every field from application.subscriber at call time; the two have-flags are derived
     * here rather than stored.
     */
    fun createContactData(): DeliveryContactDataModel {
        val subscriber = application.subscriber
        val firstName = subscriber.firstName
        val middleName = subscriber.middleName
        val lastName = subscriber.lastName

        val email = subscriber.email
        val mobilePhone = subscriber.phone
        val homePhone = subscriber.homePhone
        val notifyBySms = subscriber.isNotifyBySms
        // True when the phone string is not empty by JsonStringUtils; its format is not checked.
        val haveMobilePhone = StringUtils.isNotEmpty(subscriber.phone)
        val notifyByEmail = subscriber.isNotifyByEmail
        val emailEntered = subscriber.email
        // An empty address gives false without running the pattern. Otherwise the whole string
        // must match EMAIL_PATTERN, because matches() is used rather than find().
        val haveEmail = if (StringUtils.isEmpty(emailEntered)) false else EmailPatterns.EMAIL_PATTERN.matcher(emailEntered).matches()

        return DeliveryContactDataModel(firstName, middleName, lastName,
                mobilePhone, homePhone, email,
                notifyBySms, notifyByEmail,
                haveMobilePhone, haveEmail)
    }

    class EmptyState

    companion object {
        @JvmStatic
        fun buildModel(presenter: DeliveryContactDataPresenter): DeliveryContactDataModel = presenter.createContactData()
    }
}
