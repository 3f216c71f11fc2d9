package app.equipment2;

import android.content.Context;

import V8.b_2;
import javax.inject.Provider;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderDataMapper;

public final class EquipmentOrderFactory implements Provider {
  public final b_2 contextProvider;

  public EquipmentOrderFactory(b_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The cast throws ClassCastException unless the held value is a Context; each call builds a
    // new mapper.
    Context context = (Context) contextProvider.a;
    return new EquipmentOrderDataMapper(context);
  }
}
