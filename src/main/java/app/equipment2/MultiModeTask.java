/*
 * Zero-argument Kotlin function whose behaviour is picked by mode, with target and argument cast
 * to mode-specific types on every call. Mode 0 dispatches an empty EquipmentOrderItem to an order
 * repository's listeners. Mode 1 wraps a work object, built from the target and a UUID, in a
 * PresenterFactory and passes it to t on the target's c field, then calls u_2.b with three of the
 * target's fields. Any other mode builds a map from suggested names to element indices.
 */
package app.equipment2;

import kotlin.Unit;
import P0.I_2;
import P0.u_2;
import kotlin.jvm.functions.Function0;
import app.equipment.EquipmentOrderData;
import app.equipment.create.PresenterFactory;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.OrderEquipmentRepository;
import com.evrevex.mobileagent.util.ObservableValue;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MultiModeTask implements Function0 {
  public final int mode;
  public final Object target;
  public final Object argument;

  public MultiModeTask(int mode,
      Object target,
      Object argument) {
    this.mode = mode;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object invoke() {
    switch (mode) {
    case 0: {
      ObservableValue<EquipmentOrderItem> relay = ((OrderEquipmentRepository) target).listeners;
      String uuid = ((EquipmentOrderData) argument).uuid;
      EquipmentOrderItem.Empty value = new EquipmentOrderItem.Empty();
      relay.dispatch(value);
      return Unit.INSTANCE;
    }
    case 1: {
      I_2 holder = (I_2) target;
      v0.n_2 database = holder.c;
      UUID uuid = (UUID) argument;
      final X0.d_2 work = new X0.d_2(0, holder, uuid);
      PresenterFactory factory = new PresenterFactory(8, work);
      database.t(factory);
      u_2.b(holder.b, holder.c, holder.e);
      return Unit.INSTANCE;
    }
    default: {
      // Insertion order keeps the names ordered by element index, and within one element in the
      // order of names().
      Map<String, Integer> result = new LinkedHashMap<>();
      ua.b_2 holder = (ua.b_2) argument;
      ua.d_2 key = holder.a;
      ra.d_2 descriptor = (ra.d_2) target;
      va.j_2.a(descriptor, holder);
      int count = descriptor.g();
      for (int index2 = 0; index2 < count; index2++) {
        Iterable<Annotation> annotations = (Iterable<Annotation>) descriptor.j(index2);
        List filtered = new ArrayList();
        for (Object annotation : annotations) {
          if (annotation instanceof ua.e_2) {
            filtered.add(annotation);
          }
        }
        // An element counts only when exactly one of its annotations matches. With zero matches or
        // two or more, this is null and the element is skipped.
        ua.e_2 annotation2 = filtered.size() == 1 ? (ua.e_2) filtered.get(0) : null;
        if (annotation2 == null) {
          continue;
        }
        String[] names = annotation2.names();
        if (names == null) {
          continue;
        }
        for (String name : names) {
          // The label is "enum value" when descriptor.e() equals ra.e_2.b_2.a and "property"
          // otherwise. It is used only in the error message.
          String elementKind = kotlin.jvm.internal.Intrinsics.areEqual(descriptor.e(), ra.e_2.b_2.a) ?
              "enum value" : "property";
          // Each name may map to only one index. For example, if elements 0 and 2 both list "id",
          // index 0 is stored first. Reaching element 2 then throws, and the message names
          // descriptor.h(2) first and descriptor.h(0) second.
          if (result.containsKey(name)) {
            String firstElement = descriptor.h(index2);
            int secondIndex = ((Number) A0.j_2.q(result, name)).intValue();
            String secondElement = descriptor.h(secondIndex);
            String message = "The suggested name '" + name + "' for " + elementKind + " " +
                firstElement + " is already one of the names for " + elementKind + " " +
                secondElement + " in " + descriptor;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
            throw new va.i_2(message);
          }
          result.put(name, index2);
        }
      }
      // An empty result returns kotlin.collections.MapsKt.emptyMap() instead of the new map.
      return result.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : result;
    }
    }
  }
}
