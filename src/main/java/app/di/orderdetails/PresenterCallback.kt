/*
 * A bolts continuation that sends a finished task to one of five presenter types, chosen by the
 * integer kind given at construction. Kinds 0 to 3 cast the presenter to a fixed type and return
 * null. Any other kind falls through to the offline order details presenter and returns its
 * onOrderLoaded result. Failed tasks become error states built from the presenter's error message
 * factory, while successful ones rebuild and show content. Each kind must be paired with its
 * matching presenter, because a mismatch throws at the cast.
 */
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

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 0 passes the whole task on, so showDetail handles both failure and success
            // itself.
            0 -> {
                (presenter as EquipmentOrderDetailsPresenter).showDetail(task)
                return null
            }
            1 -> {
                // After this bare cast, the compiler treats presenter as NotificationsPresenter
                // for the rest of the branch.
                presenter as NotificationsPresenter
                if (task.isFailed) {
                    val viewState = presenter.viewState
                    val error = task.error
                    val errorMessageFactory = presenter.errorMessageFactory
                    // A failure is reported twice, first as an error state built from the message
                    // and the original error, then as a message on the next line.
                    viewState.showErrorState(Z6_2(errorMessageFactory.create(task.error), error))
                    presenter.viewState.showMessage(errorMessageFactory.create(task.error))
                } else {
                    // The result is cast to List with no check on its elements, so a non-list
                    // result throws here.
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
                    // The content is stored on the presenter before it is shown, and it is built
                    // from presenter state, not from task.result.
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
                    // Success rebuilds contact data only from the presenter's own state; the task
                    // result is not read.
                    presenter.setContactData(DeliveryContactDataPresenter.createContactData(presenter))
                }
                return null
            }
        }
        // Every kind outside 0 to 3, negatives included, ends here, and only this path can return
        // a non-null value.
        return (presenter as OfflineOrderDetailsPresenter).onOrderLoaded(task)
    }

}
