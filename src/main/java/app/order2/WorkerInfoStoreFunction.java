/*
 * Continuation that stores the previous task's result in a shared holder for later steps. Kind 0
 * returns the task itself. Any other kind returns the result cast to WorkerInfo, which fails on a
 * non-null result of another type.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import kotlin.jvm.internal.Ref;

public final class WorkerInfoStoreFunction implements bolts.Continuation {

    public final int kind;
    public final Ref.ObjectRef holder;

    public WorkerInfoStoreFunction(Ref.ObjectRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                holder.element = task.getResult();
                return task;
            default:
                Object result = task.getResult();
                holder.element = result;
                return (WorkerInfo) result;
        }
    }
}
