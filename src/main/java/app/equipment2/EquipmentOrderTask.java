/*
 * Kotlin zero-argument callback bound to one order interactor and one order data object. Invoking
 * it publishes an empty item through the interactor's observable relay.
 */
package app.equipment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.equipment.EquipmentOrderData;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem;
import com.evrevex.mobileagent.util.ObservableValue;

public final class EquipmentOrderTask implements Function0 {
  /**
   * Only the relay field of this interactor is read.
   */
  public final EquipmentOrderInteractorImpl orderHolder;
  public final EquipmentOrderData orderData;

  public EquipmentOrderTask(EquipmentOrderInteractorImpl orderHolder,
      EquipmentOrderData orderData) {
    this.orderHolder = orderHolder;
    this.orderData = orderData;
  }

  /**
   * Each run dispatches a new EquipmentOrderItem.Empty to the interactor's relay, whatever
   * orderData holds, and returns the shared Unit.INSTANCE value.
   */
  @Override
  public Object invoke() {
    ObservableValue<EquipmentOrderItem> relay = orderHolder.relay;
    String uuid = orderData.uuid;
    EquipmentOrderItem.Empty value = new EquipmentOrderItem.Empty();
    // This uses postValue on the interactor's relay, whereas mode 0 of MultiModeTask uses dispatch
    // on the repository's listeners.
    relay.postValue(value);
    return Unit.INSTANCE;
  }
}
