/*
 * Converts the result of a finished bolts Task into the value the next step of a chain needs, with
 * the conversion chosen by the kind fixed at construction. then switches on kind: cases 0 to 24
 * each apply one conversion and any other kind falls to the default, so one instance always
 * applies the same conversion. Some cases delegate to static helpers in other classes, while
 * others cast the result or build model objects inline. The mapper keeps no state beyond kind, so
 * one instance can serve several tasks.
 */
package app.listeners;

import app.order2.ApplicationServicesInteractor;
import android.location.Location;

import app.device.pricing.OfflineConditionIdComparator;
import app.order2.InstallationPaymentsLoader;
import app.order2.TechCapabilityInteractor;

import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfoExtKt;
import com.evrevex.mobileagent.net.entity.GetSettingsStepGppRequest;
import com.evrevex.mobileagent.net.entity.GetSimCostResponse;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponseKt;
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest;
import com.evrevex.mobileagent.net.entity.routelist.CreateHouseCommentRequest;
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ResultMapper implements bolts.Continuation {
    /**
     * Selects the conversion in then; values 0 to 24 pick a case, and every other value, negative
     * ones included, picks the default house-comment branch.
     */
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (kind) {
            
case 0:
                // This is the same extraction TariffFilter.loadItems uses: the response's
                // available tariffs, or the immutable empty list when they are absent.
                return TariffFilter.tariffsOf(task);
            case 1:
                return app.application.logic.SimCardInteractor.costOf(task);
            case 2:
                // The result is passed through with only a cast; a result of another type throws
                // ClassCastException here.
                return (InstallationPaymentsLoader.InstallationPayments) task.getResult();
            case 3:
                return app.order2.ExistingServicesInteractor.withHouse((Collection) task.getResult());
            case 4:
                Collection devices = (Collection) task.getResult();
                // Builds one EquipmentTypeEntity per Device, copying the type id and type name. A
                // collection that CollectionUtils.isEmpty reports empty yields an empty mutable
                // list rather than null. Example: devices with type ids 3 and 7 give two entities
                // with ids 3 and 7, in iteration order.
                ArrayList arrayList = new ArrayList();
                if (!CollectionUtils.isEmpty(devices)) {
                    Iterator it2 = devices.iterator();
                    while (it2.hasNext()) {
                        Device device = (Device) it2.next();
                        EquipmentTypeEntity equipmentTypeEntity = new EquipmentTypeEntity();
                        equipmentTypeEntity.setId(device.getTypeId().longValue());
                        equipmentTypeEntity.setName(device.getTypeName());
                        arrayList.add(equipmentTypeEntity);
                    }
                }
                return arrayList;
            case 5:
                return app.order2.LocationProvider.locationOrNull(task);
            case 6:
                return app.order2.SearchSource.toList(task);
            case 7:
                return ((NewApplication) task.getResult()).getExistingServices(false);
            case 8:
                return (List) task.getResult();
            case 9:
                return new TechCapabilityInteractor.CapabilityHolder((TechCapabilityData) task.getResult());
            case 10:
                return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
            case 11:
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 12:
                Object dictResponse = task.getResult();
                // checkNotNullExpressionValue throws NullPointerException when the task result is
                // null, so toDeliveryDict never receives null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dictResponse, "getResult(...)");
                return GetDeliveryDictResponseKt.toDeliveryDict((GetDeliveryDictResponse) dictResponse);
            case 13:
                Object result = ((GetSettingsStepGppRequest.Response) task.getResult()).getResult();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                // CollectionsKt.first throws NoSuchElementException on an empty settings list, so
                // the response must carry at least one entry; only the first is returned.
                return (GetSettingsStepGppRequest.SettingsStepGpp) kotlin.collections.CollectionsKt.first((List) result);
            case 14:
                List<DeviceCondition> conditions = ((OrderInfoResponse) task.getResult()).getConditions();
                // A null conditions list is replaced by kotlin.collections.EmptyList.INSTANCE before mapping. The converted
                // conditions are sorted with OfflineConditionIdComparator.
                Iterable iterable = (Iterable) (conditions == null ? kotlin.collections.EmptyList.INSTANCE : conditions);
                // Presizes the output to the conditions' count, or to 10 when the iterable is not
                // a Collection; EmptyList gives a capacity of 0.
                ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it3 = iterable.iterator();
                while (it3.hasNext()) {
                    DeviceCondition deviceCondition = (DeviceCondition) it3.next();
                    Condition condition = new Condition();
                    condition.setId((long) deviceCondition.getId());
                    condition.setName(deviceCondition.getName());
                    arrayList3.add(condition);
                }
                // sortedWith returns a new list, so the unsorted ArrayList built above is not
                // handed on.
                return kotlin.collections.CollectionsKt.sortedWith(arrayList3, new OfflineConditionIdComparator());
            case 15:
                return app.device.pricing.OnlineOrderDataSource.typeIdsOf(task);
            case 16:
                return ((Application) task.getResult()).getResidential();
            case 17:
                // This is the same extraction as kind 11: both return the clients of the
                // stationary client search response.
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 18:
                return ((Application) task.getResult()).getDocuments();
            case 19:
                // Yields true only when the result equals the string "1"; a null result, any other
                // string or a non-String value gives false.
                return "1".equals(task.getResult());
            case 20:
                // The result is a javatuples Pair: value0 is read as the HouseInfo and value1 as
                // the TerritoryDict, and both go to toEntrances.
                return HouseInfoExtKt.toEntrances((HouseInfo) ((org.javatuples.Pair) task.getResult()).getValue0(), (TerritoryDict) ((org.javatuples.Pair) task.getResult()).getValue1());
            case 21:
                // Ignores the task and yields null, so this continuation only marks completion.
                return null;
            case 22:
                return com.evrevex.mobileagent.ui.NavDrawerPresenter.countUnread(task);
            case 23:
                return ApplicationServicesInteractor.typeIptvPackages(task);
            case 24:
                // Ignores the task's result and yields a freshly constructed
                // CreateFlatCommentRequest.Data.
                return new CreateFlatCommentRequest.Data();
            default:
                // Unwraps the response, then its result, then reads isSuccess; a null at either
                // level throws NullPointerException.
                return Boolean.valueOf(((CreateHouseCommentRequest.Response) task.getResult()).getResult().isSuccess());
        }
    }
}
