package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntityKt;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.List;

/**
 * Each mode except 3 stores the value read from the task in holder.a and returns it. Modes 0 and 4
 * hold a NewApplication, mode 1 an OrderInfoResponse, and modes 2, 5 and the default a WorkerInfo.
 * Mode 3 reads holder.a instead.
 */
public final class ApplicationResultMapper implements b1.g_2 {
    public final int mode;
    public final W8.g_2 holder;

    public ApplicationResultMapper(W8.g_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object a(b1.h task) {

        switch (mode) {
            case 0: {
                final W8.g_2 holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.a = application;

                application = (NewApplication)task.l();
                return application;
            }
            case 1: {
                final W8.g_2 holder = this.holder;

                // The stored object and the returned one are the same instance.
                OrderInfoResponse orderInfo = (OrderInfoResponse)task.l();
                holder.a = orderInfo;

                return orderInfo;
            }
            case 2: {
                final W8.g_2 holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.l();
                holder.a = workerInfo;

                workerInfo = (WorkerInfo)task.l();
                return workerInfo;
            }
            case 3: {
                final W8.g_2 holder = this.holder;

                List houses = (List)task.l();
                // holder.a must hold a Boolean here or the cast fails. That value is passed as
                // showAll, with false as the last argument.
                Boolean showAll = (Boolean)holder.a;
                return HouseCardEntityKt.toHouseCards(houses, showAll, false);
            }
            case 4: {
                final W8.g_2 holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.a = application;

                application = (NewApplication)task.l();
                return application;
            }
            case 5: {
                final W8.g_2 holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.l();
                holder.a = workerInfo;

                workerInfo = (WorkerInfo)task.l();
                return workerInfo;
            }
            default: {
                final W8.g_2 holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.l();
                holder.a = workerInfo;

                workerInfo = (WorkerInfo)task.l();
                return workerInfo;
            }
        }
    }
}
