package app.ui.adapters

import app.equipment.EquipmentOrderData
import app.order2.SaleActionCallback
import app.order3.SalesInteractor
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import bolts.Continuation
import bolts.Task

/**
 * A step of the sale device's save chain (EquipmentAddPresenter.save): with a model, a condition
 * and a sale schema and no sale action yet, loads the sale actions and takes the only one with its
 * price; the incoming task (the order data) goes on. The kind is the one its caller names (6).
 */
class SaveStepContinuation(val kind: Int, val data: Any?, val interactor: Any?) : Continuation<Any?, Task<Any?>> {

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Task<Any?> {
        val orderData = data as EquipmentOrderData
        val saleAction = orderData.saleAction
        val model = orderData.equipmentModel
        val condition = orderData.condition
        val saleSchema = orderData.saleSchema
        // Sale actions are loaded only when none is chosen yet and model, condition and
        // schema are all set. Otherwise the incoming task is returned unchanged.
        return if (saleAction == null && model != null && condition != null && saleSchema != null) {
            val modelId = model.id
            val conditionId: Int = condition.id.toInt()
            val schemaId = saleSchema.id
            val rental = orderData.isUniversalClient
            (interactor as SalesInteractor).loadSaleActions(modelId, conditionId, schemaId, rental)
                .onSuccessTask(SaleActionCallback(orderData, task, 1) as Continuation<List<SaleActionExtended>, Task<Any?>>)
        } else {
            task
        }
    }
}
