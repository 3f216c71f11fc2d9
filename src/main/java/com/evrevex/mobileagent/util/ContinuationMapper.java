/*
 * Converts the result of a finished bolts task into the value the next step of a task chain needs.
 * An integer fixed at construction picks the conversion: cases 0 to 17 each have one mapping, and
 * every other value, negatives included, falls to the default, which reads the result list of a
 * flats-comments response. Some cases cast and unpack response objects here; others hand the whole
 * task to helper methods in other classes. A task result of the wrong type for the chosen case
 * fails with a ClassCastException when then runs.
 */
package com.evrevex.mobileagent.util;

import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.net.entity.GetBonusByModelResponse;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponseKt;
import com.evrevex.mobileagent.net.entity.GetUserRewardSvRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms;
import com.evrevex.mobileagent.net.entity.delivery.GetCourierDeliveryCostRequest;
import com.evrevex.mobileagent.net.entity.delivery.GetCourierDeliveryCostRequestKt;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequestKt;
import com.evrevex.mobileagent.net.entity.device.DeviceDetail;
import com.evrevex.mobileagent.net.entity.device.DeviceDetailKt;
import com.evrevex.mobileagent.net.entity.device.GetSaleOperationRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;

import android.util.Pair;
import org.javatuples.Sextet;
import app.device.pricing.OnlineConditionIdComparator;
import app.fonts.SortComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ContinuationMapper implements bolts.Continuation {

    // Selects which mapping is applied to the task result.
    public final int type;

    /**
     * The value is not range-checked, so anything outside 0 to 17 silently selects the default
     * branch.
     */
    public ContinuationMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.type) {
            case 0:
                // Case 0 needs at least six results in order, as from whenAllResult over six
                // tasks; a shorter list throws IndexOutOfBoundsException, and extra entries are
                // ignored.
                List list = (List) task.getResult();
                return new Sextet(list.get(0), list.get(1), list.get(2), list.get(3), list.get(4), list.get(5));
            // Cases 1 and 6 return the task result unchanged.
            case 1:
                return task.getResult();
            case 2:
                return ((TechCapabilityData) task.getResult()).getExistingServicesFull();
            case 3:
                return app.order2.OrderDeviceRepository.conditionsOf(task);
            case 4:
                // Only a result equal to Boolean.TRUE yields true; a null result or any other
                // object yields false, so this case never returns null.
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(task.getResult(), Boolean.TRUE));
            case 5:
                return app.order2.SearchSource.toList(task);
            case 6:
                return task.getResult();
            case 7:
                // The response object itself must not be null, or this line throws before the
                // empty-list fallback is reached.
                List rewards = (List) ((GetUserRewardSvRequest.Response) task.getResult()).getResult();
                // A null result falls back to kotlin.collections.EmptyList.INSTANCE, so null is never returned.
                return rewards == null ? kotlin.collections.EmptyList.INSTANCE : rewards;
            case 8:
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 9:
                // Throws at once with a message naming getResult(...) if the result is null,
                // before the cast and the conversion run.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(task.getResult(), "getResult(...)");
                return GetCourierDeliveryCostRequestKt.toDeliveryCost((GetCourierDeliveryCostRequest.Response) task.getResult());
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(task.getResult(), "getResult(...)");
                Iterable iterable = (Iterable) task.getResult();
                // Presizes the output to the source's size when it is a Collection and to 10
                // otherwise; each DeliveryTerms becomes one pickup point, in iteration order.
                ArrayList pickupPoints = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    pickupPoints.add(GetDeliveryTermsRequestKt.toPickupPoint((DeliveryTerms) iterator.next()));
                }
                return pickupPoints;
            case 11:
                return app.device.pricing.OnlineOrderDataSource.conditionsOf(task);
            case 12:
                return com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsPresenter.toDetail((org.javatuples.Triplet) task.getResult());
            case 13:
                // Same mapping as case 8.
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 14:
                // Reads the success flag of the nested result; a null nested result throws here.
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            case 15:
                return app.repository.RegionRepository.workerInfo(task);
            case 16:
                return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
            case 17:
                // Unlike case 7 and the default, a null list is returned here as null.
                return (List) ((GetBonusByModelResponse) task.getResult()).getResult();
            default:
                // Also used for every unmatched type value, so a mistyped case number lands here
                // and usually fails on the cast.
                List comments = (List) ((GetFlatsCommentsRequest.Response) task.getResult()).getResult();
                return comments == null ? kotlin.collections.EmptyList.INSTANCE : comments;
        }
    }
}
