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

/**
 * One mapper per mode: mode picks the conversion a() applies to the task result, and any mode
 * outside 0 to 15 filters comments.
 */
public final class TaskResultMapper implements Continuation {
  public final int mode;

  public TaskResultMapper(int mode) {
    this.mode = mode;
  }

  @Override
  public Object then(Task task) {
    switch (mode) {
    case 0: {
      // A null holder maps to null. Device info, device pay and the sale type must be non-null, or
      // this throws NullPointerException.
      DeviceInfo.Holder holder = (DeviceInfo.Holder) task.getResult();
      if (holder == null) {
        return null;
      }
      EquipmentOrderData data = new EquipmentOrderData();
      data.uuid = holder.getUuid();
      EquipmentTypeEntity type = new EquipmentTypeEntity();
      // Unboxing via intValue() throws NullPointerException on a null device id before the value
      // is widened to long.
      type.setId((long) holder.getDeviceInfo().getIdDevice().intValue());
      type.setName(holder.getDeviceInfo().getName());
      data.equipmentType = type;
      EquipmentModelEntity model = null;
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
      // The sale type is required here, unlike model, condition and action, which are optional and
      // stay null when absent.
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
      // guaranteed is derived from the guarantee's presence, so the two fields always agree.
      data.guaranteed = holder.getGuarantee() != null;
      data.guarantee = holder.getGuarantee();
      return data;
    }
    case 1: {
      Object raw = task.getResult();
      // Comparing against Boolean.TRUE maps a null or non-Boolean result to false instead of
      // throwing.
      return Boolean.TRUE.equals(raw);
    }
    case 2: {
      return (WorkerInfo) task.getResult();
    }
    case 3: {
      Object raw = task.getResult();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(raw, "getResult(...)");
      GetDeliveryDictResponse response = (GetDeliveryDictResponse) raw;
      return GetDeliveryDictResponseKt.toDeliveryDict(response);
    }
    case 4: {
      List result = (List) task.getResult();
      // Sorts the task's own list in place and returns that same list, so the list must be
      // mutable.
      Collections.sort(result, new SortComparator(2));
      return result;
    }
    case 5:
      // The task result is not read at all.
      return BooleanResult.SUCCESS;
    case 6: {
      Object raw = task.getResult();
      return ((SearchAndCheckClientStationaryRequest.Response) raw).getClients();
    }
    case 7: {
      Object raw = task.getResult();
      // Always reports TRUE. The server's result string is passed through only as the message.
      String message = ((CheckUnclosedOrdersRequest.Response) raw).getResult();
      return new BooleanResult(Boolean.TRUE, message);
    }
    case 8: {
      Object raw = task.getResult();
      GetSimCostResponse response = (GetSimCostResponse) raw;
      // A null response yields null rather than a zero cost. The cost stays in copecks.
      if (response != null) {
        return Long.valueOf(response.getCostInCopecks());
      }
      return null;
    }
    case 9: {
      Object raw = task.getResult();
      return ((SearchTariffResponse) raw).getTariffs();
    }
    case 10: {
      Object raw = task.getResult();
      return ((SetHouseStateRequest.Response) raw).getResult().isSuccess();
    }
    case 11:
      return TemplateInteractor.requireTemplate(task);
    case 12: {
      Object second = ((Ta.a_2) task.getResult()).c;
      Object third = ((Ta.a_2) task.getResult()).d;
      return new kotlin.Pair<>(second, third);
    }
    case 13: {
      Object second = ((Ta.a_2) task.getResult()).d;
      GetTechPossRequest.Response response = (GetTechPossRequest.Response) second;
      OrderInfoResponse orderInfo = (OrderInfoResponse) ((Ta.a_2) task.getResult()).c;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");
      // A LinkedHashMap keeps the server's entry order. Keys are service ids, not the response's
      // string keys.
      Map map = new LinkedHashMap();
      Map<String, GetTechPossRequest.TechPoss> techPossResult = response.getTechPossResult();
      if (techPossResult != null) {
        for (Map.Entry<String, GetTechPossRequest.TechPoss> entry : techPossResult.entrySet()) {
          String key = entry.getKey();
          GetTechPossRequest.TechPoss techPoss = entry.getValue();
          GetTechPossRequest.ServiceTypeEntity serviceType = techPoss.getServiceType();
          // Entries without a service type or item id are dropped, because the id is the map key.
          Integer serviceId = serviceType != null ? serviceType.getItemId() : null;
          if (serviceId == null) {
            continue;
          }
          String checkDateTime = techPoss.getCheckDateTime();
          // If parsing returns null or throws ParseException, checkDate stays null and mapping
          // continues.
          Long checkDate = null;
          try {
            Date date = DateUtils.parseDate(checkDateTime);
            if (date != null) {
              checkDate = Long.valueOf(date.getTime());
            }
          } catch (ParseException e) {
            checkDate = null;
          }
          List techList = new ArrayList();
          List techResults = techPoss.getTechnologyTechPossResultList();
          EmptyList emptyList = EmptyList.INSTANCE;
          // A missing technology list is treated as empty, which gives an empty techList for this
          // service.
          if (techResults == null) {
            techResults = emptyList;
          }
          Iterable iterable = (Iterable) techResults;
          List mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
          for (GetTechPossRequest.TechnologyTechPossResult result1 : (Iterable<GetTechPossRequest.TechnologyTechPossResult>) iterable) {
            TechnologyInfo info = new TechnologyInfo();
            int serviceIdInt = 0;
            GetTechPossRequest.ServiceTypeEntity serviceType2 = techPoss.getServiceType();
            if (serviceType2 != null) {
              Integer itemId = serviceType2.getItemId();
              if (itemId != null) {
                serviceIdInt = itemId;
              } else {
                serviceIdInt = 0;
              }
            }
            info.setServiceId(serviceIdInt);
            // A missing technology or item id gives techId 0, not null.
            int techId = 0;
            GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech = result1.getTechnology();
            if (tech != null) {
              Integer itemId2 = tech.getItemId();
              if (itemId2 != null) {
                techId = itemId2;
              } else {
                techId = 0;
              }
            }
            info.setTechId(techId);
            GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech2 = result1.getTechnology();
            info.setTechIdString(tech2 != null ? tech2.getItemCode() : null);
            GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech3 = result1.getTechnology();
            info.setTechName(tech3 != null ? tech3.getItemName() : null);
            info.setTechDataDate(checkDate);
            info.setMaxSpeed(result1.getMaxSpeed());
            GetTechPossRequest.TechPossResult techResult = result1.getResult();
            // getById receives null when the technology has no result.
            info.setRes(Capability.getById(techResult != null ? techResult.getState() : null));
            GetTechPossRequest.TechPossResult techResult2 = result1.getResult();
            info.setResDescription(techResult2 != null ? techResult2.getDescription() : null);
            GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech4 = result1.getTechnology();
            // The code passed for the group lookup is null when the technology is missing.
            TechnologyGroup group = orderInfo.getTechnologyGroupByTechnologyCode(tech4 != null ? tech4.getItemCode() : null);
            info.setGroupType(group != null ? group.getType() : null);
            info.setIsEquipmentRTK(result1.isEquipmentRTK());
            List<GetTechPossRequest.TechnologyTechPossResult.NrfsEntity> nrfs = result1.getNrfsList();
            // A null nrfs list stays null rather than becoming an empty list.
            List infoList = null;
            if (nrfs != null) {
              Iterable nrfsIterable = (Iterable) nrfs;
              ArrayList nrfsItemList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nrfsIterable, 10));
              for (GetTechPossRequest.TechnologyTechPossResult.NrfsEntity item : (Iterable<GetTechPossRequest.TechnologyTechPossResult.NrfsEntity>) nrfsIterable) {
                nrfsItemList.add(new NrfsEntry(item.getId(), item.getStatus(), item.getDateStart()));
              }
              infoList = nrfsItemList;
            }
            info.setNrfsList(infoList);
            DateTimeConverter converter = DateTimeConverter.serverInstance;
            info.setNrfsMinStartDate(converter.convert(result1.getNrfsMinStartDate()));
            info.setNrfsMaxPlanEndDate(converter.convert(result1.getNrfsMaxPlanEndDate()));
            info.setNrfsAggregateStatusCode(result1.getNrfsAggregateStatusCode());
            mapped.add(info);
          }
          techList.addAll(mapped);
          // Lists of zero or one item are left unsorted.
          if (techList.size() > 1) {
            CollectionsKt.sortWith(techList, new TechIdComparator<>());
          }
          GetTechPossRequest.TechPossResult summaryResult = techPoss.getSummaryResult();
          // When there is no summary result, the capability info is null.
          CapabilityInfo capabilityInfo = summaryResult != null ? new CapabilityInfo(Capability.getById(summaryResult.getState()), summaryResult.getDescription()) : null;
          // A later entry with the same service id replaces an earlier one.
          map.put(serviceId, new TechCapability(techList, emptyList, capabilityInfo));
        }
      }
      return map;
    }
    case 14: {
      SaleDeviceRequest.Response response = (SaleDeviceRequest.Response) task.getResult();
      // A null response throws NullPointerException, and the cast assumes getResult() holds
      // SaleDeviceRequest.Data.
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
    default: {
      // Keeps only notes, in their original order. Every element must be a Comment or the cast
      // throws.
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
