/*
 * Serves as one Bolts continuation for many unrelated task chains, with the kind chosen at
 * construction picking how the finished task's result is cast or transformed. Cases 1 and 5 only
 * cast, so a null result passes through. Cases 3, 7, 8, 9, 12, 13, 16 and the default dereference
 * the result and throw NullPointerException on null. Case 4 turns null into an empty list, case 6
 * returns null, and case 2 checks for a fault first. Cases 0, 10, 11, 14 and 15 hand the whole
 * task to a static helper.
 */
package app.tasks;

import bolts.Task;

import app.ui.SortComparator;

import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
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
public final class TaskResultExtractor implements bolts.Continuation {
    public final int kind;

    /**
     * kind must match the chain this continuation is attached to; nothing here checks that
     * pairing.
     */
    public TaskResultExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenter.guaranteeOf(task);
            case 1:
                return (OrderInfoResponse) task.getResult();
            case 2:
                // When task.isFaulted() is true, the result is not read and an entity with all fields null
                // is returned instead.
                return task.isFaulted() ? new CheckCreditControlsRequest.CreditControlsResultEntity(null, null, null, null, null) : ((CheckCreditControlsRequest.Response) task.getResult()).getResult();
            case 3:
                return ((Department) task.getResult()).getId();
            case 4:
                // Copies into a fresh ArrayList, so a null result yields an empty list and callers
                // never receive the task's own collection.
                ArrayList arrayList = new ArrayList();
                if (task.getResult() != null) {
                    arrayList.addAll((Collection) task.getResult());
                }
                return arrayList;
            case 5:
                return (List) task.getResult();
            case 6:
                WorkerInfo workerInfo = (WorkerInfo) task.getResult();
                // A missing worker gives null instead of throwing.
                if (workerInfo != null) {
                    return workerInfo.getOrganization();
                }
                return null;
            case 7:
                return ((OrderInfoResponse) task.getResult()).canViewPersonData();
            case 8:
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 9:
                GetEquipmentLeftoversRequest.EquipmentLeftoversEntity result = ((GetEquipmentLeftoversRequest.Response) task.getResult()).getResult();
                // Throws if the response carries no result, before the conversion is attempted.
                Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                return GetEquipmentLeftoversRequestKt.toCpeDeviceLeftoverList(result);
            case 10:
                return com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataPresenter.subscriberDataOf(task);
            case 11:
                return com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter.newestFirst(task);
            case 12:
                // Returns the boxed success flag of the nested result.
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            case 13:
                return ((TerritoryDict) task.getResult()).getSellerActiveRangeFlatMinOrDefault();
            case 14:
                return app.repository.RegionRepository.workerInfo(task);
            case 15:
                return app.promo.PromoRepositoryLoader.entries(task);
            case 16:
                // The cast narrows the payload to the flat comment data type.
                return (CreateFlatCommentRequest.Data) ((CreateFlatCommentRequest.Response) task.getResult()).getResult();
            // Every kind not listed, including 17 and negative values, reads a house comment
            // response.
            default:
                return ((CreateHouseCommentRequest.Response) task.getResult()).getResult().isSuccess();
        }
    }
}
