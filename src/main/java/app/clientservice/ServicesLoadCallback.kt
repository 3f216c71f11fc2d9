/*
 * A bolts Continuation that turns a finished services-search task into rows on the
 * category-services presenter's view. A faulted task hides progress and shows a message built by
 * errorMessageFactory from the task's error. Otherwise the result is read as a map whose values
 * are lists of (FixClientInfo, SearchClientServiceRequest.Data) pairs. Each pair becomes a
 * ClientServiceModel wrapped in a type-1 item, and the list goes to showServices.
 */
package app.clientservice

import bolts.Task
import bolts.Continuation
import app.ui.DisplayFormats.formatKopecksLong
import app.ui.DisplayFormats.formatRublesPerMonthLong
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.ClientServiceModel
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.net.entity.SearchClientServiceRequest
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.CategoryServicesPresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.DateUtils.formatDate

class ServicesLoadCallback<TTaskResult, TContinuationResult>(
    val presenter: CategoryServicesPresenter
) : Continuation<TTaskResult?, TContinuationResult?> {

    override fun then(task: Task<TTaskResult?>): TContinuationResult? {
        if (task.isFaulted) {
            presenter.viewState.hideProgress()
            presenter.viewState.showError(presenter.errorMessageFactory.create(task.error))
        } else {
            val view = presenter.viewState
            val items = ArrayList<GenericValueItem<Any?>?>()
            // Map keys are ignored; rows follow the map's iteration order, then each value's
            // order.
            for (warehouse in task.result as Map<*, *>) {
                items.addAll(
                    (warehouse.value as Iterable<*>).map { item ->
                        val pair = item as Pair<*, *>
                        val clientService = pair.first as FixClientInfo
                        val service = pair.second as SearchClientServiceRequest.Data
                        ClientServiceModel(
                            clientService.account,
                            clientService.productCategory?.name,
                            service.svcId,
                            service.serialNum,
                            when {
                                // Cost takes precedence when it is non-null and non-zero. Example:
                                // cost 0 with fee 50000 uses the monthly fee format instead. If
                                // both are null or zero, the price is null.
                                clientService.cost != null && clientService.cost != 0L -> formatKopecksLong(clientService.cost)
                                clientService.fee != null && clientService.fee != 0L -> formatRublesPerMonthLong(clientService.fee)
                                else -> null
                            },
                            formatDate(service.svcCreateDate, DateUtils.timeZone),
                            formatDate(service.svcDateFin, DateUtils.timeZone)
                        )
                    }.map { clientServiceModel ->
                        GenericValueItem<Any?>(1, clientServiceModel)
                    }
                )
            }
            // The items all carry viewType 1, the only type ClientServiceAdapter binds.
            view.showServices(items)
        }
        // Both paths return null, so any continuation chained after this one receives a null
        // result.
        return null
    }
}
