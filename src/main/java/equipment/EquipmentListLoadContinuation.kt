/*
 * Bolts continuation that turns equipment grouped by account into the flat row list for
 * EquipmentCardAdapter, or reports the failure. For each map entry, in the map's iteration order,
 * it adds a SEPARATOR row titled with the account number. It then adds one EQUIPMENT row per
 * record, converted to an EquipmentCard with a use-type label. Success ends in showGroups; a
 * faulted task hides progress and shows the error message.
 */
package equipment

import bolts.Continuation
import bolts.Task
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Account
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard
import com.evrevex.mobileagent.io.model.equipment.UseType
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentPresenter

class EquipmentListLoadContinuation<TTaskResult, TContinuationResult>(private val presenter: ConnectedEquipmentPresenter) : Continuation<Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>>, Void> {

    override fun then(task: Task<Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>>>): Void? {
        if (!task.isFaulted) {
            val groupedItems = task.result

            val result: MutableList<GenericValueItem<Any>> = ArrayList()

            // An account with no equipment still gets its separator row, followed by no cards.
            for ((key, value) in groupedItems!!) {
                result.add(GenericValueItem(EquipmentCardAdapter.SEPARATOR, String.format("Лицевой счет %s", key.number)))
                val items = value
                        .map {
                            EquipmentCard().apply {
                                typeEquipmentName = it.typeName
                                modelEquipmentName = it.model
                                operationTypeName = when (it.useTypeId) {
                                    UseType.OWN -> "Собственность"
                                    UseType.RENT -> "Аренда"
                                    UseType.INSTALLMENT -> "Собственность в рассрочку"
                                    else -> null
                                }
                                // EquipmentCardAdapter later passes this serial number to its
                                // listener when the card is tapped.
                                serialNumber = it.serialNum
                            }
                        }.map { GenericValueItem<Any>(EquipmentCardAdapter.EQUIPMENT, it) }
                result.addAll(items)
            }

            presenter.viewState.showGroups(result)
        } else {
            presenter.viewState.hideProgress()
            presenter.viewState.showError(presenter.errorMessageFactory.create(task.error))
        }
        return null
    }
}
