/*
 * Bolts continuation that turns a finished task's result into the value the next step needs, with
 * the conversion picked by the mode fixed at construction. Modes 0 to 15 have explicit cases, and
 * every other value falls to the default branch. Most branches read task.getResult() and cast it,
 * so a result of another type throws a ClassCastException. Mode 5 ignores the task entirely, and
 * modes 8, 9, 11 and 13 hand the whole task to helpers in other classes.
 */
package app.equipment2;

import app.webcomponent2.TemplateInteractor;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.equipment.EquipmentOrderData;
import app.mapping.DateTimeConverter;
import app.mapping.TechIdComparator;
import app.messages2.BaseMessage;
import app.order.SortComparator;
import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.CapabilityInfo;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NrfsEntry;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.TechnologyGroup;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.entity.CheckUnclosedOrdersRequest;
import com.evrevex.mobileagent.net.entity.GetSimCostResponse;
import com.evrevex.mobileagent.net.entity.GetTechPossRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.SearchTariffResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponseKt;
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetActiveSellerRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaskResultMapper implements Continuation {
  public final int mode;

  public TaskResultMapper(int mode) {
    this.mode = mode;
  }

  @Override
  public Object then(Task task) {
    switch (mode) {
    case 0: {
      // Mode 0 turns a DeviceInfo.Holder into EquipmentOrderData. A null result returns null, not
      // empty data.
      DeviceInfo.Holder holder = (DeviceInfo.Holder) task.getResult();
      if (holder == null) {
        return null;
      }
      EquipmentOrderData data = new EquipmentOrderData();
      data.uuid = holder.getUuid();
      EquipmentTypeEntity type = new EquipmentTypeEntity();
      // The device id goes through intValue() before it is widened to long, so getIdDevice() must
      // not return null.
      type.setId((long) holder.getDeviceInfo().getIdDevice().intValue());
      type.setName(holder.getDeviceInfo().getName());
      data.equipmentType = type;
      EquipmentModelEntity model = null;
      // The model and the condition are built only when their source values are present; otherwise
      // their fields are set to null.
      if (holder.getDeviceInfo().getModelId() != null) {
        model = new EquipmentModelEntity();
        model.setId(holder.getDeviceInfo().getModelId());
        model.setName(holder.getDeviceInfo().getModelName());
      }
      data.equipmentModel = model;
      Condition condition = null;
      DeviceCondition deviceCondition = holder.getDeviceInfo().getCondition();
      if (deviceCondition != null) {
        condition = new Condition();
        condition.setId((long) deviceCondition.getId());
        condition.setName(deviceCondition.getName());
      }
      data.condition = condition;
      // Unlike the model, the sale schema is built on every run, so getDevicePay() and its
      // getTypeOfSale() must be non-null.
      DeviceInfo.TypeOfSale type2 = holder.getDevicePay().getTypeOfSale();
      data.saleSchema = new SaleSchema(type2.getId(), type2.getName(), type2.getType());
      SaleAction action = null;
      if (holder.getDevicePay().getActionId() != null) {
        action = new SaleAction(holder.getDevicePay().getActionId(),
            holder.getDevicePay().getActionName());
      }
      data.saleAction = action;
      data.prepaid = holder.getDeviceInfo().hasInitialFee();
      data.price = holder.getDevicePay().getPrice();
      data.typeId = holder.getDeviceInfo().getPriceVersion();
      // guaranteed is true exactly when getGuarantee() is non-null, and that same value is kept in
      // guarantee.
      data.guaranteed = holder.getGuarantee() != null;
      data.guarantee = holder.getGuarantee();
      return data;
    }
    case 1: {
      Object raw = task.getResult();
      // Comparing with Boolean.TRUE turns a null or non-Boolean result into false instead of
      // throwing.
      return Boolean.TRUE.equals(raw);
    }
    case 2: {
      return (WorkerInfo) task.getResult();
    }
    case 3: {
      Object raw = task.getResult();
      // A null result fails the Kotlin null check here, before the cast.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(raw, "getResult(...)");
      GetDeliveryDictResponse response = (GetDeliveryDictResponse) raw;
      return GetDeliveryDictResponseKt.toDeliveryDict(response);
    }
    case 4: {
      List result = (List) task.getResult();
      // Sorts the task's own list in place with SortComparator mode 2, so that same list is
      // returned reordered. The list must be mutable.
      Collections.sort(result, new SortComparator(2));
      return result;
    }
    case 5:
      // Reports success without looking at the task, even when the task has failed.
      return BooleanResult.SUCCESS;
    case 6: {
      Object raw = task.getResult();
      return ((SearchAndCheckClientStationaryRequest.Response) raw).getClients();
    }
    case 7: {
      Object raw = task.getResult();
      String message = ((CheckUnclosedOrdersRequest.Response) raw).getResult();
      // The response's result string becomes the message of a BooleanResult that is always TRUE.
      return new BooleanResult(Boolean.TRUE, message);
    }
    case 8:
      return app.device.pricing.OnlineOrderDataSource.simCostOf(task);
    case 9:
      return app.application.logic.TariffsInteractor.tariffsOf(task);
    case 10: {
      Object raw = task.getResult();
      return ((SetHouseStateRequest.Response) raw).getResult().isSuccess();
    }
    case 11:
      return TemplateInteractor.requireTemplate(task);
    case 12: {
      // Copies a javatuples Pair into a kotlin Pair, keeping the order of the two values.
      Object second = ((org.javatuples.Pair) task.getResult()).getValue0();
      Object third = ((org.javatuples.Pair) task.getResult()).getValue1();
      return new kotlin.Pair<>(second, third);
    }
    case 13:
      return app.order2.TechCapabilityInteractor.techCapabilities(task);
    case 14: {
      SaleDeviceRequest.Response response = (SaleDeviceRequest.Response) task.getResult();
      // The response's result is cast to SaleDeviceRequest.Data, so any other payload throws a
      // ClassCastException.
      return (SaleDeviceRequest.Data) response.getResult();
    }
    case 15: {
      // When task.isFaulted() is true, the result is never read and null is returned.
      if (task.isFaulted()) {
        return null;
      }
      GetActiveSellerRequest.Response response = (GetActiveSellerRequest.Response) task.getResult();
      return response.getId();
    }
    // Any other mode keeps, in a new list and in their original order, only the Comment items
    // whose isNote() is true. For example, [note, plain, note] gives the two notes.
    default: {
      Object raw = task.getResult();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(raw, "getResult(...)");
      Iterable iterable = (Iterable) raw;
      List result = new ArrayList();
      for (Object item : iterable) {
        Comment comment = (Comment) item;
        if (comment.isNote()) {
          result.add(item);
        }
      }
      return result;
    }
  }
  }
}
