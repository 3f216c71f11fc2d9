/*
 * Bolts continuation that turns one loaded equipment record into labelled rows for the detail
 * screen, or reports the failure. On success it builds seven ItemAdapter.ITEM rows, each a label
 * from string resources plus a value, and passes the list to the presenter's
 * viewState.showEquipment. On a faulted task it hides progress and shows a message made by the
 * presenter's errorMessageFactory. It returns null in both cases, so the next task in the chain
 * gets no value.
 */
package equipment

import bolts.Continuation
import bolts.Task
import app.ui.DisplayFormats.defaultIfEmpty
import app.ui.DisplayFormats.formatRublesPerMonthLong
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.equipment.UseType
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentDetailPresenter

class EquipmentDetailLoadContinuation<TTaskResult, TContinuationResult>(private val presenter: ConnectedEquipmentDetailPresenter) : Continuation<SearchClientEquipmentRequest.Equipment, Void> {

    override fun then(task: Task<SearchClientEquipmentRequest.Equipment>): Void? {
        if (!task.isFaulted) {
            val equipment = task.result

            val result: MutableList<GenericValueItem<Any>> = ArrayList()
            val context = presenter.context

            // This dash is shown in place of values that defaultIfEmpty treats as empty, and also
            // for a null fee.
            val placeholder = "-"
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.equipment_type),
                            defaultIfEmpty(equipment.typeName, placeholder))))
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.equipment_model),
                            defaultIfEmpty(equipment.model, placeholder))))
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.date_buy),
                            defaultIfEmpty(equipment.dateBuy, placeholder))))
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.equipment_serial_number),
                            defaultIfEmpty(equipment.serialNum, placeholder))))
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.operation_type),
                            defaultIfEmpty(when (equipment.useTypeId) {
                                UseType.OWN -> "Собственность"
                                UseType.RENT -> "Аренда"
                                UseType.INSTALLMENT -> "Собственность в рассрочку"
                                else -> null
                            }, placeholder))))
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.period),
                            defaultIfEmpty(equipment.period, placeholder))))
            // A non-null fee is converted with toLong before it is formatted as rubles per month;
            // a null fee shows the dash directly.
            result.add(GenericValueItem(ItemAdapter.ITEM,
                    Item(null, context.getString(R.string.fee),
                            equipment.fee?.let { formatRublesPerMonthLong(it.toLong()) } ?: placeholder)))

            // Progress is not hidden on this path; only the failure branch calls hideProgress.
            presenter.viewState.showEquipment(result)
        } else {
            presenter.viewState.hideProgress()
            presenter.viewState.showError(presenter.errorMessageFactory.create(task.error))
        }
        return null
    }
}
