/*
 * Keeps a two-row summary of the delivery application's subscriber and personal data, and pushes
 * it to the view each time it is rebuilt. It observes the shared application's changes from
 * construction until onDestroy and copies the subscriber's phone into phone. The summary is
 * rebuilt only when that phone actually changes. The first build runs on the UI thread after
 * showLoading, and submitting checks the validator group before posting an event on the default
 * EventBus.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber

import android.content.Context
import app.delivery.PersonalDataValidator
import app.delivery.subscriber.DeliverySubscriberModel
import app.delivery.subscriber.DeliverySubscriberView
import app.delivery3.ControlIndicatorInteractor as DeliveryOrderInteractor
import app.ui.ErrorMessageResolver
import app.ui.FieldState
import app.ui.item.GenericValueItem
import app.validation.ValidatorGroup
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.BooleanResult
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.changes
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.holders.ItemHolder as ItemViewHolder
import model.values.IdHolder
import org.greenrobot.eventbus.EventBus
import com.evrevex.mobileagent.util.JsonStringUtils
import kotlin.properties.Delegates
import moxy.InjectViewState

@InjectViewState
class DeliverySubscriberPresenter(
    deliveryOrderInteractor: DeliveryOrderInteractor,
    context: Context,
    errorMessageFactory: ErrorMessageResolver
) : BasePresenter<DeliverySubscriberView>() {
    private val interactor = deliveryOrderInteractor
    private val context = context
    private val errorMessageFactory = errorMessageFactory
    val application: DeliveryApplication = DeliveryApplication.getInstance()
    private val callbacks: ValidatorGroup = ValidatorGroup()
    /**
     * Every assignment calls showModel, even when the new model equals the old one, so setting
     * this property is what refreshes the view.
     */
    private var content: DeliverySubscriberModel by Delegates.observable(DeliverySubscriberModel()) { _, _, newValue ->
        viewState.showModel(newValue)
    }
    /**
     * Rebuilds only when the value differs. A change event that edits names but leaves the phone
     * the same does not refresh the summary.
     */
    var phone: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onPhoneChanged.invoke(newValue)
        }
    }

    private val phoneChangeHandler: (Any?) -> Unit = {
        phone = application.subscriber?.phone ?: ""
    }
    private val onPhoneChanged: (String) -> Unit = {
        content = buildContent()
    }

    /**
     * Needs both application.subscriber and application.personalData to be non-null, or the !!
     * throws. The contact row counts as filled only when first name, last name and phone are all
     * non-empty. The personal row counts as filled when first and last name are non-empty.
     */
    private fun buildContent(): DeliverySubscriberModel {
        val items =
            ArrayList<GenericValueItem<Any>>()

        val subscriber = application.subscriber
        items.add(
            GenericValueItem<Any>(
                0,
                ItemViewHolder.Model<Any>(
                    "Контактная информация"
                )
                    .apply {
                        resolveStatus(
                            context,
                            FieldState.FILLED,
                            !JsonStringUtils.isEmpty(subscriber!!.firstName)
                                    && !JsonStringUtils.isEmpty(subscriber.lastName)
                                    && !JsonStringUtils.isEmpty(subscriber.phone)
                        )
                    },
                0
            )
        )

        val personalData = application.personalData
        val model = ItemViewHolder.Model<Any>("Персональные данные клиента")
            .apply {
                resolveStatus(
                    context,
                    FieldState.FILLED,
                    !JsonStringUtils.isEmpty(personalData!!.firstName)
                            && !JsonStringUtils.isEmpty(personalData.lastName)
                )
            }
        val item = GenericValueItem<Any>(0, model, 1)
        items.add(item)

        return DeliverySubscriberModel(items)
    }

    /**
     * The observer added here is removed in onDestroy. The group gets one ErrorCallback bound to
     * this application.
     */
    init {
        application.changes.addObserver(phoneChangeHandler)
        callbacks.add(
            ErrorCallback(
                application
            )
        )
    }

    /** Finishes the subscriber step: once both parts are filled the next tab (the period) opens. */
    fun onSubmitClick() {
        if (callbacks.isValid()) {
            EventBus.getDefault().post(IdHolder(1))
        }
    }

    /**
     * The application comes from getInstance and outlives this presenter. Without this removal the
     * handler would keep the presenter referenced and keep rebuilding.
     */
    override fun onDestroy() {
        application.changes.removeObserver(phoneChangeHandler)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        // The build is posted to the UI thread executor, so content is assigned and showModel is
        // called after this method returns.
        Task.forResult(null).continueWith(
            {
                content = buildContent()
                null
            }, Task.UI_THREAD_EXECUTOR, null
        )
    }

    /**
     * Inner so that onError can reach the outer presenter's viewState. A null application throws
     * at construction.
     */
    inner class ErrorCallback(application: DeliveryApplication?) :
        PersonalDataValidator(application!!) {
        override fun onError(error: String) {
            viewState.showMessage(Message("Внимание", error))
        }
    }

    class ShowErrorContinuation<TTaskResult, TContinuationResult>(
        private val presenter: DeliverySubscriberPresenter
    ) : Continuation<TTaskResult, TContinuationResult> {
        /**
         * Faulted tasks show nothing. Otherwise the result must be a BooleanResult or the cast
         * throws, and only a non-empty message is shown. The method returns null in every case.
         */
        override fun then(task: Task<TTaskResult>): TContinuationResult? {
            if (!task.isFaulted()) {
                val result = task.getResult() as BooleanResult
                val message = result.message
                if (JsonStringUtils.isNotEmpty(message)) {
                    presenter.viewState.showMessage(Message("Внимание", message))
                }
            }
            return null
        }
    }
}
