/*
 * A bolts Continuation whose mode decides what to do with a finished task and with the
 * ResultHolder shared by other steps of the same chain. Modes 2, 3 and 4, and any mode outside 0
 * to 6, store the OrderInfoResponse result in the holder and return it. Modes 1 and 5 hand the
 * task to holder.keep, mode 0 builds a TechCapabilityResult, and mode 6 merges a list with the
 * stored response.
 */
package app.order2;

import app.routelist6.RouteListHouseRepository;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.io.model.routelist.ServicePlan;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import app.holder.ResultHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class OrderInfoFunction
implements bolts.Continuation {

    public final ResultHolder holder;
    public final int mode;

    public OrderInfoFunction(ResultHolder holder, int mode) {
        super();
        this.mode = mode;
        this.holder = holder;
    }

    // Most modes store the task result in the shared holder and pass it on.
    @Override
    public final Object then(bolts.Task task) {
        ResultHolder holder = this.holder;
        switch (mode) {
            case 6:
                // Mode 6 needs an earlier storing step so that holder.value is already an
                // OrderInfoResponse; otherwise the cast fails.
                return RouteListHouseRepository.withServices((List) task.getResult(), (OrderInfoResponse) holder.value);
            case 5:
                return holder.keep(task);
            case 4: {
                holder.value = (OrderInfoResponse)task.getResult();
                return (OrderInfoResponse)task.getResult();
            }
            case 3: {
                holder.value = (OrderInfoResponse)task.getResult();
                return (OrderInfoResponse)task.getResult();
            }
            case 2: {
                holder.value = (OrderInfoResponse)task.getResult();
                return (OrderInfoResponse)task.getResult();
            }
            case 1: {
                return holder.keep(task);
            }
            case 0: {
                // Here the holder must contain a NewApplication rather than an order response,
                // because toResult reads its MRF flag and region.
                return TechCapabilityLoader.toResult(task, holder);
            }
            default: {
                holder.value = (OrderInfoResponse)task.getResult();
                return (OrderInfoResponse)task.getResult();
            }
        }
    }
}
