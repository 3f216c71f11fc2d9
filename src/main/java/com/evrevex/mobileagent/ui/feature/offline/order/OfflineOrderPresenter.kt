/*
 * Builds the rows of the offline order screen from the current application and reacts to results
 * sent back to it. buildItems turns the application into an alert, the address, three step cards
 * and, once all three steps are complete, a save card. It runs on first attach after order info
 * loads, on every repository change, and when a comment comes back under ID_KEY. The fragment
 * performs the save itself and calls onOrderSaved, whose success dialog carries TITLE_KEY so that
 * its answer closes the screen. The repository listener added at construction is removed in
 * onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.offline.order

import android.content.Context
import android.os.Bundle
import app.ui.AppProperties
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Service
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.common.ActionModel
import com.evrevex.mobileagent.ui.adapter.holder.AlertViewHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import app.dialog.AlertDialogFragment
import app.dialog.ResultListener
import app.order2.ApplicationValidator
import app.order2.OrderInteractor2
import app.order2.OrderInfoInteractor as ServiceConnectRules
import moxy.InjectViewState
import app.repository.ApplicationRepository

@InjectViewState
class OfflineOrderPresenter(
    val orderInfoInteractor: ServiceConnectRules,
    val applicationProgressInteractor: ApplicationValidator,
    val applicationInteractor: OrderInteractor2,
    val applicationRepository: ApplicationRepository,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context
) : BasePresenter<OfflineOrderView>() {

    /**
     * Read once, when the presenter is built; buildItems and the comment subscription both work on
     * this object.
     */
    val application: NewApplication = applicationRepository.application

    /**
     * Redraws the whole list whenever the repository reports a change.
     */
    private val repositoryListener = ApplicationRepository.Action { viewState.showItems(buildItems()) }

    init {
        // Closes the screen on any answer to the saved dialog, whatever its result type.
        val closeListener = object : ResultListener() {
            override fun onResult(key: ResultListener.ResultType?, result: Bundle?) {
                viewState.closeScreen()
            }
        }
        applicationRepository.addListener(repositoryListener)
        // Comment entered in the form screen
        subscribe(OfflineOrderView.ID_KEY) { result ->
            application.comment = result as? String
            // Rebuilding shows the new comment on its card. If the comment completes the third
            // step, the save card appears.
            viewState.showItems(buildItems())
        }
        subscribe(OfflineOrderView.TITLE_KEY, closeListener)
    }

    override fun attachView(view: OfflineOrderView?) {
        super.attachView(view)
        // Refreshes on every attach, not only the first; any change the repository reports comes
        // back through repositoryListener.
        applicationRepository.refresh()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // continueWith runs whether loading succeeded or failed, so the list is built either way
        // and a load error is not shown. The null is the continuation's result.
        orderInfoInteractor.applicationRepository.loadOrderInfo().continueWith({
            viewState.showItems(buildItems())
            null
        }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun buildItems(): ArrayList<TypedItem<Any>> {
        val items = ArrayList<TypedItem<Any>>()
        val alertModel = AlertViewHolder.Model(
            "Создание заявки в офлайн-режиме. Не будет отправлена в ЕИССД автоматически. ",
            0
        )
        // The row order is fixed: alert, address, subscriber, services, comment, then the save
        // card when it is allowed.
        items.add(TypedItem(OrderItemsAdapter.VIEW_TYPE_ALERT, alertModel))

        val application = this.application

        val fullAddress = application.connectionAddress.fullAddress
        items.add(TypedItem(OrderItemsAdapter.VIEW_TYPE_ADDRESS, fullAddress))

        val isSubscriberSelected = applicationProgressInteractor.isSubscriberSelected(
            AppProperties.OFFLINE_PROPERTIES)
        // The second StateModel argument disables a card. The subscriber card is never disabled,
        // the services card is disabled until a subscriber is selected, and the comment card until
        // both earlier steps are done.
        val subscriberStateModel = StateModel(isSubscriberSelected, false)

        val appModel = applicationProgressInteractor.application
        // Services count as done when the validator's application has at least one service or is a
        // bundle. The card text below is built from this presenter's application instead.
        val areServicesValid = CollectionUtils.isNotEmpty(appModel.services) || appModel.isBundle
        val servicesStateModel = StateModel(areServicesValid, !subscriberStateModel.checked)

        val isCommentValid = JsonStringUtils.isNotEmpty(application.comment)
        val commentStateModel = StateModel(isCommentValid,
            !subscriberStateModel.checked || !servicesStateModel.checked)

        // Example: a selected subscriber with no services and no bundle gives services unchecked
        // but enabled, the comment unchecked and disabled, and no save card.
        val states = listOf(subscriberStateModel, servicesStateModel, commentStateModel)

        val ctx = context
        // Action ids 1..4 are handled by OfflineOrderFragment
        items.add(createItem(
            if (subscriberStateModel.checked)
                application.subscriber.fullName else ctx.getString(R.string.subscriber_contact_title),
            if (subscriberStateModel.checked) application.subscriber.phoneWithMask else null,
            R.drawable.ic_order_data, subscriberStateModel, 1))

        val services: Collection<Service> = application.services

        // Services without type info are dropped, and the rest are sorted by
        // ServiceTypeInfo.COMPARATOR before their names are joined with commas.
        val servicesTypeInfo = services.mapNotNull { it.typeInfo }
            .sortedWith(ServiceTypeInfo.COMPARATOR)

        val servicesTitle: String = if (servicesStateModel.checked) {
            "Услуги"
        } else {
            ctx.getString(R.string.services_empty_title)
        }
        val servicesDescription = if (servicesStateModel.checked) {
            DisplayFormats.getServiceTypeNames(ctx, servicesTypeInfo).joinToString(", ")
        } else {
            null
        }
        items.add(createItem(servicesTitle, servicesDescription, R.drawable.ic_order_services,
            servicesStateModel, 2))

        val commentItem = createItem(
            ctx.getString(R.string.order_comment_title),
            if (commentStateModel.checked) application.comment else null,
            R.drawable.ic_order_comment, commentStateModel, 3)
        // The payload is set even when the description is hidden, so the fragment can hand the
        // current comment to the form.
        commentItem.payload = application.comment
        items.add(commentItem)

        // The save card appears only when all three steps are checked; ID_ALLOW_NEXT makes the
        // adapter highlight it and size it MEDIUMX.
        if (states.all { it.checked }) {
            val title = ctx.getString(R.string.save_order_action)
            val saveItem = TypedItem<Any>(OrderItemsAdapter.VIEW_TYPE_ACTION,
                ActionModel(title, null, R.drawable.ic_done), 4)
            saveItem.addIds(OrderItemsAdapter.ID_ALLOW_NEXT)
            items.add(saveItem)
        }

        return items
    }

    /**
     * The save's end (PresenterTaskCallback 26): saved, a message under TITLE_KEY, whose answer
     * closes the screen; failed, the error.
     */
    fun onOrderSaved(task: bolts.Task<*>): Any {
        when {
            !task.isFaulted() -> {
                val builder = AlertDialogFragment.Builder()
                builder.setIdString(OfflineOrderView.TITLE_KEY)
                builder.setMessageString("Офлайн-заявка сохранена успешно")
                builder.enableCancelEvent()
                viewState.showDialog(builder)
            }
            else -> viewState.showMessage(errorMessageFactory.create(task.getError()))
        }
        // Unit becomes the result of the fragment's continueWith task.
        return Unit
    }

    override fun onDestroy() {
        // Removed before super so that the repository stops calling into this presenter's view
        // state once it is destroyed.
        applicationRepository.removeListener(repositoryListener)
        super.onDestroy()
    }

    companion object {
        /**
         * Builds a step card. A checked step swaps its icon for a check circle and is marked
         * selected, and a disabled state turns the card off. Every card gets ID_IS_VALID, which
         * makes the adapter clear its icon color filter, and actionId is the value the fragment
         * dispatches on.
         */
        fun createItem(title: String?, description: String?,
                       icon: Int, state: StateModel, actionId: Int): TypedItem<Any> {
            val allowAction = state.checked
            val item = TypedItem<Any>(OrderItemsAdapter.VIEW_TYPE_ACTION,
                ActionModel(title, description, if (allowAction) R.drawable.ic_check_circle else icon), actionId
            )
            item.selected = allowAction
            item.isEnabled = !state.disabled
            item.addIds(OrderItemsAdapter.ID_IS_VALID)
            return item
        }
    }
}
