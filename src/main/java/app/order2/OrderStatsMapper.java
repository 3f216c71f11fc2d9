/*
 * Routes a finished task to one of two mappers by kind, passing along the same Ref.ObjectRef that
 * an earlier step filled; it adds no logic of its own.
 */
package app.order2;

import app.routelist6.RouteListHouseRepository;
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
    /**
     * Shared with earlier steps of the chain. Its element must be set before then runs, because
     * toStats reads it.
     */
    public final Ref.ObjectRef holder;

    public OrderStatsMapper(Ref.ObjectRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 relies on holder.element holding a Pair of order info and delivery
                // dictionary.
                return OrderStatsLoader.toStats(holder, task);
            default:
                // The argument order is reversed for toHouseGroup: the task comes first, the
                // holder second.
                return RouteListHouseRepository.toHouseGroup(task, holder);
        }
    }
}
