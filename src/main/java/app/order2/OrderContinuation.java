package app.order2;

import app.holder.ResultHolder;
import bolts.Continuation;
import bolts.Task;

/**
 * A merged step class in no file, written from its one caller: kind 3 (EquipmentStateSteps) puts
 * the task's list into the holder that EquipmentStateTask 1 reads (the DESIRED type is changeable
 * for a new application when the list holds something) and hands it on.
 */
public final class OrderContinuation<T> implements Continuation<T, T> {
    public final ResultHolder holder;
    public final int kind;

    public OrderContinuation(ResultHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public T then(Task<T> task) {
        holder.value = task.getResult();
        return task.getResult();
    }
}
