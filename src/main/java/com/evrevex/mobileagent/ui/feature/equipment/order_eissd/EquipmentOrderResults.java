package com.evrevex.mobileagent.ui.feature.equipment.order_eissd;

import app.equipment.EquipmentOrderData;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.util.AccountComparator;

/**
 * The order screen's pickers' results (model, condition, sale schema) applied to its presenter.
 */
public final class EquipmentOrderResults {

    private EquipmentOrderResults() {
    }

    /**
     * The device model picked (key MODEL): a new model drops the sale data chosen for the old one
     * and the order reloads. (Moved from PresenterResultHandler 0.)
     */
    public static void onModelResult(EquipmentOrderPresenter presenter, Object result) {
        DeviceModel model = (DeviceModel) result;
        boolean same = false;
        EquipmentModelEntity newModel = null;
        if (model != null) {
          presenter.getClass();
          newModel = new EquipmentModelEntity();
          Integer modelId = model.getModelId();
          Long longId = null;
          // A null modelId stays null rather than becoming 0.
          if (modelId != null) {
            longId = Long.valueOf((long) modelId);
          }
          newModel.setId(longId);
          newModel.setName(model.getModelName());
          newModel.setLength(model.getLength());
          newModel.setWidth(model.getWidth());
          newModel.setHeight(model.getHeight());
          newModel.setWeight(model.getWeight());
          newModel.setSmallPiece(model.isSmallPiece());
        }
        // Only matching old and new model ids count as unchanged. A null selection always counts as
        // a change and clears the model.
        if (newModel != null) {
          EquipmentModelEntity oldModel = presenter.orderModel.equipmentModel;
          Long oldId = oldModel != null ? oldModel.getId() : null;
          Long newId = newModel.getId();
          same = AccountComparator.areEqual(oldId, newId);
        }
        if (same) {
          return;
        }
        // A different model invalidates everything chosen for the old one, so sale schema, action,
        // price, typeId and guarantee are reset.
        EquipmentOrderData orderData = presenter.orderModel;
        orderData.equipmentModel = newModel;
        orderData.saleSchema = null;
        orderData.saleAction = null;
        orderData.price = null;
        orderData.typeId = null;
        orderData.prepaid = false;
        orderData.guaranteed = false;
        orderData.guarantee = null;
        // The display is refreshed with the cleared fields before loadOrder runs.
        presenter.showOrderData();
        presenter.loadOrder();
        return;
    }

    /**
     * The condition picked (key CONDITION): the sale data are dropped, and the model is completed
     * and the order reloaded. (Moved from ConditionResultHandler 0.)
     */
    public static void onConditionResult(EquipmentOrderPresenter presenter, Object result) {
        Condition condition = (Condition) result;
        // Equality here is on the whole Condition object, not its id. A null condition always counts
        // as a change.
        boolean same = condition != null && AccountComparator.areEqual(presenter.orderModel.condition, condition);
        if (!same) {
          // A new condition resets the sale data, then reloads both the model and the order.
          EquipmentOrderData orderData = presenter.orderModel;
          orderData.condition = condition;
          orderData.saleSchema = null;
          orderData.saleAction = null;
          orderData.price = null;
          orderData.typeId = null;
          orderData.prepaid = false;
          orderData.guaranteed = false;
          orderData.guarantee = null;
          presenter.showOrderData();
          presenter.loadModel();
          presenter.loadOrder();
        }
        return;
    }

    /**
     * The sale schema picked (key SALE_TYPE): the action, price and guarantee are dropped and the
     * model completed again. (Moved from OrderSelectionHandler 0.)
     */
    public static void onSaleSchemaResult(EquipmentOrderPresenter presenter, Object result) {
        SaleSchema schema = (SaleSchema) result;
        // A null schema never counts as unchanged, so it always clears the sale fields.
        boolean same = schema != null && AccountComparator.areEqual(presenter.orderModel.saleSchema, schema);
        if (same) {
          return;
        }
        // A schema change resets action, price, typeId and guarantee but keeps model and condition.
        // Only the model is reloaded.
        EquipmentOrderData orderData = presenter.orderModel;
        orderData.saleSchema = schema;
        orderData.saleAction = null;
        orderData.price = null;
        orderData.typeId = null;
        orderData.prepaid = false;
        orderData.guaranteed = false;
        orderData.guarantee = null;
        presenter.showOrderData();
        presenter.loadModel();
        return;
    }
}
