/*
 * Continuation that copies a finished task's result into a shared ResultHolder and also returns
 * it, letting later steps read the value from the holder while the chain passes it on. The kind
 * picks the expected result type: order info for 0 and 1, Boolean for 2, NewApplication for any
 * other value.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import app.holder.ResultHolder;
import bolts.Task;
import bolts.Continuation;

public final class ResponseStoreStep implements Continuation {
    public final int kind;
    public final ResultHolder holder;

    public ResponseStoreStep(ResultHolder resultHolder, int i) {
        this.kind = i;
        this.holder = resultHolder;
    }

    /**
     * Kinds 0 and 1 behave the same; only the expected type differs across branches, and a result
     * of another type throws ClassCastException.
     */
    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 0:
                return lambda$getOrderInfo$2(task);
            case 1:
                return lambda$recoveryOrder$3(task);
            case 2:
                return lambda$null$1(task);
            default:
                return lambda$saveOrder$3(task);
        }
    }

    OrderInfoResponse lambda$getOrderInfo$2(Task task) {
        // A null result is stored as null, overwriting any earlier value in the holder.
        holder.value = (OrderInfoResponse) task.getResult();
        return (OrderInfoResponse) task.getResult();
    }

    OrderInfoResponse lambda$recoveryOrder$3(Task task) {
        holder.value = (OrderInfoResponse) task.getResult();
        return (OrderInfoResponse) task.getResult();
    }

    Boolean lambda$null$1(Task task) {
        holder.value = (Boolean) task.getResult();
        return (Boolean) task.getResult();
    }

    NewApplication lambda$saveOrder$3(Task task) {
        holder.value = (NewApplication) task.getResult();
        return (NewApplication) task.getResult();
    }
}
