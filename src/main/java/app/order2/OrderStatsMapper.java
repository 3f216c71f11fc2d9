package app.order2;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.GetOrderStatsRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

// Строит статистику заявок (kind 0) или группу домов частного сектора (иначе)
public final class OrderStatsMapper implements bolts.Continuation {

    public final int kind;
    public final Ref.ObjectRef holder;

    public OrderStatsMapper(Ref.ObjectRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                // holder.element must already hold a Pair of OrderInfoResponse and DeliveryDict,
                // or the casts below throw.
                Iterable iterable = (Iterable) task.getResult();
                // Presizes the list to the input size when it is a collection, otherwise to 10.
                int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList list = new ArrayList(size);
                for (GetOrderStatsRequest.StatsEntity entity : (Iterable<GetOrderStatsRequest.StatsEntity>) iterable) {
                    Object obj = holder.element;
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) obj).getFirst();
                    Object obj2 = holder.element;
                    DeliveryDict deliveryDict = (DeliveryDict) ((Pair) obj2).getSecond();

                    Integer orderType = entity.orderType;
                    Integer stateId = entity.stateId;

                    // The display status depends on both the order type and the state, looked up
                    // against the order info and delivery dictionary.
                    AppDisplayStatus appStatus = AppDisplayStatus.get(stateId, OrderType.getById(orderType), orderInfo, deliveryDict, Boolean.FALSE);

                    Integer categoryId = entity.category;
                    list.add(
                            new Stats(orderType, stateId, entity.stateName, appStatus, categoryId, entity.categoryName, entity.count, ServiceTypeInfo.Companion.getById(categoryId, orderInfo))
                    );
                }
                // One Stats per entity, in input order.
                return list;
            default:
                return RouteListHouseRepository.toHouseGroup(task, holder);
        }
    }
}
