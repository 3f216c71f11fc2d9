/*
 * Loads an offline order together with the order info, builds the rows the details screen shows,
 * and handles the results of the screen's actions. Loading starts when the first view attaches.
 * Results come back on the UI thread and reach the view through the Moxy view state. The order
 * field keeps the last loaded order for the fragment's edit and send actions. Dialog answers
 * arrive through two key subscriptions made at construction: one deletes the order and reloads,
 * the other closes the screen.
 */
package com.evrevex.mobileagent.ui.feature.offline.order_details

import android.content.Context
import android.os.Bundle
import bolts.Task
import app.ui.ErrorMessageResolver
import app.ui2.ActionItem
import app.dialog.AlertDialogFragment
import app.ui.FragmentScreen
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OrderSaveResult
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.R
import app.dao.DaoQueryCallable
import app.dialog.ResultListener
import java.util.UUID
import app.order2.OrderInteractor2
import app.order2.OrderInfoInteractor as ServiceConnectRules
import org.javatuples.Pair
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.offline.orderdetails.OfflineOrderDetailsView
import app.repository.ApplicationRepository
import app.repository.OfflineOrderRepository
import app.offline.orderdetails.OfflineOrderDetailsModel
import app.ui.DisplayFormats
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils

@InjectViewState
class OfflineOrderDetailsPresenter(
        val applicationRepository: ApplicationRepository,
        val offlineRepository: OfflineOrderRepository,
        val orderInfoInteractor: ServiceConnectRules,
        val applicationInteractor: OrderInteractor2,
        val errorMessageFactory: ErrorMessageResolver,
        val context: Context,
        val router: MainNavigator,
        val orderId: Long
) : BasePresenter<OfflineOrderDetailsView>() {

    init {
        // A positive answer to the dialog carrying LOAD_KEY removes the order. A failed removal
        // shows the error message; a successful one reloads the details.
        subscribe(LOAD_KEY, object : ResultListener() {
            override fun onPositive(bundle: Bundle?) {
                offlineRepository.remove(orderId).continueWith({ if (it.isFaulted) viewState.showErrorMessage(errorMessageFactory.create(it.error)) else refreshOrderDetails(it) }, Task.UI_THREAD_EXECUTOR)
            }
        })
        // Closes the screen on any result of the dialog carrying FINISH_KEY, whatever its type.
        // onOrderSent shows that dialog.
        subscribe(FINISH_KEY, object : ResultListener() {
            override fun onResult(type: ResultListener.ResultType, payload: Bundle?) {
                viewState.finish()
            }
        })
    }

    /**
     * Null until a load finds the order, and null again after a load finds none. The fragment's
     * edit and send actions read it with !!, so a loaded order is their precondition.
     */
    var order: OrderOffline? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadDetails()
    }

    /** The order by its id, off the main thread, and the order info, shown together. */
    fun loadDetails() {
        viewState.showLoading()
        // The order query runs on the background executor. zip2 joins it with the order info, so
        // onOrderLoaded receives one Pair: the order in value0 and the info in value1.
        val orderTask = Task.call(DaoQueryCallable(1, orderId, offlineRepository), Task.BACKGROUND_EXECUTOR)
        TaskUtils.zip2(orderTask, orderInfoInteractor.applicationRepository.loadOrderInfo())
                .continueWith({ onOrderLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The order's rows (address, client, phone, services, wished time, comment, the edit and send
     * actions), or an empty list when the order is gone; a failed load only hides the progress.
     */
    fun onOrderLoaded(task: Task<*>): Any? {
        val presenter = this
        if (task.isFaulted) {
            presenter as OfflineOrderDetailsPresenter
            presenter.viewState.showCommonLoading(false)
            return null
        } else {
            presenter as OfflineOrderDetailsPresenter
            // Stored before the rows are built, so the fragment's actions act on the order that
            // the rows show.
            presenter.order = (task.result as Pair<*, *>).value0 as OrderOffline?
            val viewState = presenter.viewState
            // A successful task must carry a Pair whose value1 is an OrderInfoResponse. value0
            // may be null.
            val offlineOrder = (task.result as Pair<*, *>).value0 as OrderOffline?
            val response = (task.result as Pair<*, *>).value1 as OrderInfoResponse
            val items = ArrayList<GenericValueItem<Any>>()
            val model: OfflineOrderDetailsModel
            // With no order, the model holds an empty list and the fragment shows its empty view.
            if (offlineOrder == null) {
                model = OfflineOrderDetailsModel(items)
            } else {
                items.add(GenericValueItem(1, offlineOrder.address.fullAddress))
                // A viewType 101 row with no value. The adapter never binds it, and its divider
                // code gives the rows on either side of it small dividers.
                items.add(GenericValueItem(101, null))
                val fullName = offlineOrder.contactInfo.fullName
                val context = presenter.context
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledText(context, R.string.general_data_client, fullName))
                )
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(2131821205),
                            DisplayFormats.normalize(offlineOrder.contactInfo.phone),
                            R.color.black))
                )
                // Products whose service id is not found in the response are dropped. For example,
                // products with service ids 10 and 99, where only 10 is in the response, give one
                // name.
                val serviceTypes = offlineOrder.products.mapNotNull { product ->
                    ServiceTypeInfo.getById(product.serviceId, response)
                }
                val titles = DisplayFormats.getServiceTypeNames(context,
                    serviceTypes.sortedWith(ServiceTypeInfo.COMPARATOR))
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(2131821190),
                            titles.joinToString(", "),
                            R.color.black))
                )
                val timeZone = DateUtils.timeZone
                // The date of the wish start, a space, then the start-to-end range, both formatted
                // in DateUtils.timeZone.
                val wishTime = DateUtils.formatDate(offlineOrder.order.wishTimeStart, timeZone) + " " +
                    DateUtils.formatRange(offlineOrder.order.wishTimeStart, offlineOrder.order.wishTimeEnd, timeZone)
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(2131821110),
                            wishTime,
                            R.color.black))
                )
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(2131821103),
                            offlineOrder.order.comment,
                            R.color.black))
                )
                // Action rows use viewType 3. The trailing ints 1 and 2 equal the codes the
                // fragment's action listener handles for edit and send.
                items.add(
                    GenericValueItem(
                        3,
                        ActionItem("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c",
                            2131230931),
                        *intArrayOf(1))
                )
                items.add(
                    GenericValueItem(
                        3,
                        ActionItem("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0432 \u0415\u0418\u0421\u0421\u0414",
                            2131231038),
                        *intArrayOf(2))
                )
                model = OfflineOrderDetailsModel(items)
            }
            viewState.showData(model)
            return null
        }
    }

    /**
     * The edit action's result: the stored order as the application, taken into the application
     * repository, and the offline order screen opened on it.
     */
    fun onApplicationRestored(task: Task<*>): Any {
        val presenter = this
        // The progress is hidden for both outcomes.
        presenter.getViewState().showCommonLoading(false)
        if (task.isFaulted()) {
            val viewState = presenter.getViewState()
            viewState.showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
            return Unit
        }
        // On success the view is finished first; then the repository receives the order and the
        // navigation is made.
        presenter.getViewState().finish()
        val order = task.getResult() as NewApplication
        presenter.applicationRepository.setOrder(order)
        presenter.router.navigateTo(app.ui.OfflineOrderScreen(3))
        return Unit
    }

    /**
     * The send action's result: the number the server gave the order, in a dialog whose closing
     * closes the screen; or the error.
     */
    fun onOrderSent(task: Task<*>): Any {
        val isErrorAfterSave = task.isFaulted()
        val presenter = this
        if (!isErrorAfterSave) {
            presenter.getViewState().showCommonLoading(false)
            val builder = AlertDialogFragment.Builder()
            builder.setIdString(OfflineOrderDetailsPresenter.FINISH_KEY)
            // The server-assigned id from OrderSaveResult fills the %s.
            val format = String.format("Заявка создана успешно.\nПрисвоен номер: %s", (task.getResult() as OrderSaveResult).id)
            builder.setMessageString(format)
            // The cancel event is enabled. The FINISH_KEY listener ignores the result type, so any
            // result it receives closes the screen.
            builder.enableCancelEvent()
            presenter.getViewState().showDialog(builder)
        } else {
            presenter.getViewState().showCommonLoading(false)
            presenter.getViewState().showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
        }
        return Unit
    }

    /** After the order was deleted (the delete dialog's positive answer): the details load again. */
    fun refreshOrderDetails(task: Task<*>): Any {
        // The task is ignored; it reaches here only after a successful removal.
        loadDetails()
        return Unit
    }

    interface OrderDetailsPresenterFactory {
        fun create(orderId: Long): OfflineOrderDetailsPresenter
    }

    companion object {
        /**
         * Random UUID strings made once, when the companion object is initialized. The fragment
         * uses LOAD_KEY as the delete dialog's id.
         */
        val LOAD_KEY: String = UUID.randomUUID().toString()
        val FINISH_KEY: String = UUID.randomUUID().toString()
    }
}
