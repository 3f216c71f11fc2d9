package app.device.pricing;

import app.equipment.EquipmentOrderData;

/**
 * Callback that replaces the incoming task with bolts.Task.cancelled() when the order data carries no equipment
 * model.
 */
public final class NullResultFunction implements bolts.Continuation {
  public final int kind;
  public final EquipmentOrderData source;

  public NullResultFunction(EquipmentOrderData source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object then(bolts.Task task) {
    // Both kind branches behave the same, so kind does not change the result.
    switch (this.kind) {
      case 0:
        return this.source.equipmentModel == null ? bolts.Task.cancelled() : task;
      default:
        return this.source.equipmentModel == null ? bolts.Task.cancelled() : task;
    }
  }
}
