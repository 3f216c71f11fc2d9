package app.interaction;

import app.equipment.EquipmentOrderData;
import app.order2.SaleSchemaCallback;
import app.order3.SalesInteractor;

import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;

import bolts.Continuation;
import bolts.Task;

/**
 * A step of the sale device's save chain (EquipmentAddPresenter.save): with a model and a
 * condition and no sale schema yet, loads the model's sale schemas and takes the only one; the
 * incoming task (the order data) goes on. The kind is the one its caller names (8).
 */
public final class InteractorContinuation implements Continuation<Object, Task<Object>> {
    public final int kind;
    public final Object data;
    public final Object interactor;

    public InteractorContinuation(int kind, Object data, Object interactor) {
        this.kind = kind;
        this.data = data;
        this.interactor = interactor;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        EquipmentOrderData equipmentOrderData2 = (EquipmentOrderData) data;
        EquipmentModelEntity equipmentModel = equipmentOrderData2.equipmentModel;
        Condition condition2 = equipmentOrderData2.condition;
        // Same rule as kind 6, but keyed by the equipment model. The condition id is
        // narrowed from long to int for the call.
        if (equipmentOrderData2.saleSchema == null && equipmentModel != null && condition2 != null) {
            task = ((SalesInteractor) interactor).loadSaleSchemas(equipmentModel.getId(), Integer.valueOf((int) condition2.getId().longValue()), equipmentOrderData2.isUniversalClient()).onSuccessTask(new SaleSchemaCallback(equipmentOrderData2, task, 1));
        }
        return task;
    }
}
