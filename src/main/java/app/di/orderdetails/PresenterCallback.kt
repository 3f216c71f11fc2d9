package app.di.orderdetails

import app.ui2.ActionItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.device.DeviceDetail
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata.DeliveryContactDataPresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsPresenter
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import app.ui.DisplayFormats
import app.ui.item.GenericValueItem
import app.offline.orderdetails.OfflineOrderDetailsModel
import bolts.Task
import bolts.Continuation
import android.util.Pair

/**
 * Shows the outcome of a finished task; [kind] tells which presenter [presenter] is.
 */
class PresenterCallback(
    val presenter: BasePresenter,
    val kind: Int
): Continuation<Any?, Any?> {

    /**
     * Each branch casts presenter to the class matching kind, so a mismatched pair fails with
     * ClassCastException at the cast. Kinds 0 to 3 return inside the when. Any other value falls
     * through to the offline order handling below.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                (presenter as EquipmentOrderDetailsPresenter).showDetail(task)
                return null
            }
            1 -> {
                // This cast runs before the failure check, so a wrong presenter fails on both
                // paths.
                presenter as NotificationsPresenter
                if (task.isFailed) {
                    val viewState = presenter.viewState
                    val error = task.error
                    val errorMessageFactory = presenter.errorMessageFactory
                    // On failure both an error state and a message are shown. The message text is
                    // built separately for each.
                    viewState.showErrorState(Z6_2(errorMessageFactory.create(task.error), error))
                    presenter.viewState.showMessage(errorMessageFactory.create(task.error))
                } else {
                    // A successful task must carry a List. Only the List type is checked here; the
                    // element types are left to buildViewState.
                    presenter.viewState.showNotifications(presenter.buildViewState(task.result as List<*>))
                }
                return null
            }
            2 -> {
                if (task.isFailed) {
                    presenter as DeliverySubscriberPresenter
                    val viewState = presenter.viewState
                    val error = task.error
                    viewState.showErrorState(Z6_2(presenter.errorMessageFactory.create(task.error), error))
                } else {
                    presenter as DeliverySubscriberPresenter
                    // The content is built from the presenter, not from task.result. It is stored
                    // before it is shown, so presenter.content and the shown model are the same
                    // value.
                    presenter.content = DeliverySubscriberPresenter.buildContent(presenter)
                    presenter.viewState.showModel(presenter.content)
                }
                return null
            }
            3 -> {
                if (task.isFailed) {
                    presenter as DeliveryContactDataPresenter
                    val viewState = presenter.viewState
                    val error = task.error
                    viewState.showErrorState(Z6_2(presenter.errorMessageFactory.create(task.error), error))
                } else {
                    presenter as DeliveryContactDataPresenter
                    // The contact data is also built from the presenter, and task.result is not
                    // read.
                    presenter.setContactData(DeliveryContactDataPresenter.createContactData(presenter))
                }
                return null
            }
        }
        // For these kinds, failure only hides progress and shows no error.
        if (task.isFailed) {
            presenter as OfflineOrderDetailsPresenter
            presenter.viewState.hideProgress()
            return null
        } else {
            presenter as OfflineOrderDetailsPresenter
            // presenter.order is set before the null check, so a null first value replaces any
            // earlier order with null.
            presenter.order = (task.result as Pair).value0 as OrderOffline?
            val viewState = presenter.viewState
            // A successful task must carry a Pair whose value1 is an OrderInfoResponse. value0
            // may be null.
            val offlineOrder = (task.result as Pair).value0 as OrderOffline?
            val response = (task.result as Pair).value1 as OrderInfoResponse
            val items = ArrayList<GenericValueItem<Any>>()
            val model: OfflineOrderDetailsModel
            // A null offline order shows a model with an empty item list, and no actions.
            if (offlineOrder == null) {
                model = OfflineOrderDetailsModel(items)
            } else {
                items.add(GenericValueItem(1, offlineOrder.address.fullAddress))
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
                            DisplayFormats.formatPhone(offlineOrder.contactInfo.phone),
                            R.color.black))
                )
                // Products whose serviceId finds no match in response are dropped. If none match,
                // the services row shows an empty string.
                val serviceTypes = offlineOrder.products.mapNotNull { product ->
                    ServiceTypeInfo.getById(product.serviceId, response)
                }
                // Sorting with ServiceTypeInfo.COMPARATOR makes the title order independent of the
                // product order.
                val titles = DisplayFormats.serviceTitles(context,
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
                // The date and the time range use the same time zone. The date comes from
                // wishTimeStart only, so a range that ends on a later day still shows the start
                // date.
                val wishTime = DateUtils.formatDate(offlineOrder.order.wishTimeStart, timeZone) + " " +
                    DateUtils.formatTimeRange(offlineOrder.order.wishTimeStart, offlineOrder.order.wishTimeEnd, timeZone)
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
                // The two action rows differ only in their text, their icon and the int array
                // passed with them: 1 for this row and 2 for the next.
                items.add(
                    GenericValueItem(
                        3,
                        ActionItem("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c",
                            2131230931),
                        intArrayOf(1))
                )
                items.add(
                    GenericValueItem(
                        3,
                        ActionItem("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0432 \u0415\u0418\u0421\u0421\u0414",
                            2131231038),
                        intArrayOf(2))
                )
                model = OfflineOrderDetailsModel(items)
            }
            viewState.showDetails(model)
            // Every path returns null, so this continuation never passes a value on.
            return null
        }
    }

}
