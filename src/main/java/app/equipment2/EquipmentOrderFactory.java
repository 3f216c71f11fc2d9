/*
 * Provider that builds a new EquipmentOrderDataMapper on every get() call, using the Context taken
 * from the wrapped InstanceFactory at that moment. No mapper is kept between calls.
 */
package app.equipment2;

import android.content.Context;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderDataMapper;

public final class EquipmentOrderFactory implements Provider {
  public final InstanceFactory contextProvider;

  public EquipmentOrderFactory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = (Context) contextProvider.get();
    return new EquipmentOrderDataMapper(context);
  }
}
