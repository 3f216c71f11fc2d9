package app.device.pricing;

import app.equipment.EquipmentOrderData;

/**
 * Callback that replaces the incoming task with b1.h.p when the order data carries no equipment
 * model.
 */
public final class NullResultFunction implements b1.g_2 {
  public final int kind;
  public final EquipmentOrderData source;

  public NullResultFunction(EquipmentOrderData source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object a(b1.h task) {
    // Both kind branches behave the same, so kind does not change the result.
    switch (this.kind) {
      case 0:
        return this.source.equipmentModel == null ? b1.h.p : task;
      default:
        return this.source.equipmentModel == null ? b1.h.p : task;
    }
  }
}
