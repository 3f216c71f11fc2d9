package app.equipment2;

import android.content.Context;

import dagger.internal.InstanceFactory;
import V8.d_2;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderDataMapper;

public final class EquipmentOrderFactory implements d_2 {
  public final InstanceFactory contextProvider;

  public EquipmentOrderFactory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The cast throws ClassCastException unless the held value is a Context; each call builds a
    // new mapper.
    Context context = (Context) contextProvider.get();
    return new EquipmentOrderDataMapper(context);
  }
}
