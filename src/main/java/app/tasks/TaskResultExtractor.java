package app.tasks;

import app.task2.h;

import app.ui.SortComparator;

import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchClientInfoByIdResponse;
import com.evrevex.mobileagent.net.entity.equipment.GetEquipmentLeftoversRequest;
import com.evrevex.mobileagent.net.entity.equipment.GetEquipmentLeftoversRequestKt;
import com.evrevex.mobileagent.net.entity.promo.GetPromoAvailableRequest;
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest;
import com.evrevex.mobileagent.net.entity.routelist.CreateHouseCommentRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

// Maps a finished task to its result; kind selects the mapping.
public final class TaskResultExtractor implements b1.g_2 {
    /**
     * kind picks the mapping; values above 16 or below 0 use the house-comment mapping.
     */
    public final int kind;

    public TaskResultExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(h task) {
        switch (this.kind) {
            case 0:
                // Mappings that call a method on the result throw on a null result. Plain casts,
                // such as kinds 1 and 5, pass null through.
                return ((CheckGuaranteeAvailableRequest.Response) task.l()).getResult();
            case 1:
                return (OrderInfoResponse) task.l();
            case 2:
                // When task.o() is true, the result is not read and an entity with all fields null
                // is returned instead.
                return task.o() ? new CheckCreditControlsRequest.CreditControlsResultEntity(null, null, null, null, null, 31, null) : ((CheckCreditControlsRequest.Response) task.l()).getResult();
            case 3:
                return ((Department) task.l()).getId();
            case 4:
                ArrayList arrayList = new ArrayList();
                // A null result yields an empty list. The returned list is always new, so changing
                // it leaves the task's collection untouched.
                if (task.l() != null) {
                    arrayList.addAll((Collection) task.l());
                }
                return arrayList;
            case 5:
                return (List) task.l();
            case 6:
                WorkerInfo workerInfo = (WorkerInfo) task.l();
                // A null worker gives null instead of throwing.
                if (workerInfo != null) {
                    return workerInfo.getOrganization();
                }
                return null;
            case 7:
                return ((OrderInfoResponse) task.l()).canViewPersonData();
            case 8:
                return ((SearchClientInfoByIdResponse) task.l()).getClients();
            case 9:
                GetEquipmentLeftoversRequest.EquipmentLeftoversEntity result = ((GetEquipmentLeftoversRequest.Response) task.l()).getResult();
                Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                return GetEquipmentLeftoversRequestKt.toCpeDeviceLeftoverList(result);
            case 10:
                return ((Application) task.l()).getSubscriberData();
            case 11:
                List list = (List) task.l();
                // Sorts the task's own list in place and returns that same instance; a null result
                // throws here.
                Collections.sort(list, new SortComparator(1));
                return list;
            case 12:
                return ((SetHouseStateRequest.Response) task.l()).getResult().isSuccess();
            case 13:
                return ((TerritoryDict) task.l()).getSellerActiveRangeFlatMinOrDefault();
            case 14:
                return app.repository.RegionRepository.workerInfo(task);
            case 15:
                return (List) ((GetPromoAvailableRequest.Response) task.l()).getResult();
            case 16:
                return (CreateFlatCommentRequest.Data) ((CreateFlatCommentRequest.Response) task.l()).getResult();
            default:
                return ((CreateHouseCommentRequest.Response) task.l()).getResult().isSuccess();
        }
    }
}
