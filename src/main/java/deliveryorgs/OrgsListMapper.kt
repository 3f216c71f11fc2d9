package deliveryorgs

import app.delivery3.DeliveryOrgsInteractor
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import bolts.Continuation
import bolts.Task

/**
 * Rows of the delivery organisations list: the courier organisations of the partner kind asked for
 * (needPartner), each a two-line row with the organisation's name and what the delivery costs,
 * carrying its DeliveryMethod for the pick.
 */
class OrgsListMapper(val needPartner: Boolean) : Continuation<DeliveryOrgsInteractor.OrgsListResult, List<GenericValueItem<Any>>> {
    override fun then(task: Task<DeliveryOrgsInteractor.OrgsListResult>): List<GenericValueItem<Any>> =
        task.result.filterByPartnerDelivery(needPartner).map {
            GenericValueItem<Any>(1, TwoLineViewHolder.Model(title = it.name, value = it.costDesc, data = it))
        }
}
