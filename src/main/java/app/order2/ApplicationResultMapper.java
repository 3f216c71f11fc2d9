/*
 * The mode, fixed at construction, decides how the finished task's result is handled. The holder
 * is shared with the other continuations of the same chain, so a value written here is what a
 * later step in that chain reads back. Mode 3 works only after an earlier step in the same chain
 * has stored a Boolean in the holder.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntityKt;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.List;

/**
 * Each mode except 3 stores the value read from the task in holder.value and returns it. Modes 0 and 4
 * hold a NewApplication, mode 1 an OrderInfoResponse, and modes 2, 5 and the default a WorkerInfo.
 * Mode 3 reads holder.value instead.
 */
public final class ApplicationResultMapper implements bolts.Continuation {
    /**
     * Any value other than 0 to 5, including a negative one, takes the default branch.
     */
    public final int mode;
    /**
     * Shared with other steps of the chain. Each write replaces whatever an earlier step stored,
     * so the order of steps decides what later readers see.
     */
    public final app.holder.ResultHolder holder;

    public ApplicationResultMapper(app.holder.ResultHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {

        switch (mode) {
            case 0: {
                final app.holder.ResultHolder holder = this.holder;

                // The cast runs before the write, so a result of the wrong type throws and leaves
                // the holder unchanged. A null result is stored as null.
                NewApplication application = (NewApplication)task.getResult();
                holder.value = application;

                application = (NewApplication)task.getResult();
                return application;
            }
            case 1: {
                final app.holder.ResultHolder holder = this.holder;

                OrderInfoResponse orderInfo = (OrderInfoResponse)task.getResult();
                holder.value = orderInfo;

                return orderInfo;
            }
            case 2: {
                final app.holder.ResultHolder holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.getResult();
                holder.value = workerInfo;

                workerInfo = (WorkerInfo)task.getResult();
                return workerInfo;
            }
            case 3: {
                final app.holder.ResultHolder holder = this.holder;

                // Unlike the other modes nothing is written here, so holder.value keeps what the
                // earlier step put in it.
                List houses = (List)task.getResult();
                // holder.value must hold a Boolean here or the cast fails. That value is passed as
                // showAll, with false as the last argument.
                Boolean showAll = (Boolean)holder.value;
                return HouseCardEntityKt.toHouseCards(houses, showAll, false);
            }
            case 4: {
                final app.holder.ResultHolder holder = this.holder;

                NewApplication application = (NewApplication)task.getResult();
                holder.value = application;

                application = (NewApplication)task.getResult();
                return application;
            }
            case 5: {
                final app.holder.ResultHolder holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.getResult();
                holder.value = workerInfo;

                workerInfo = (WorkerInfo)task.getResult();
                return workerInfo;
            }
            // An unlisted mode such as 7 behaves exactly as modes 2 and 5.
            default: {
                final app.holder.ResultHolder holder = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.getResult();
                holder.value = workerInfo;

                workerInfo = (WorkerInfo)task.getResult();
                return workerInfo;
            }
        }
    }
}
