/*
 * Continuation that saves a finished task's result into a shared ResultHolder. Kind 0 keeps only
 * the first element of a javatuples pair result, kind 1 keeps a NewApplication, and any other kind
 * keeps a List.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import app.holder.ResultHolder;
import bolts.Task;
import bolts.Continuation;
import android.util.Pair;

import java.util.List;

public final class ResultStoreStep implements Continuation {
    public final int kind;
    public final ResultHolder holder;

    public ResultStoreStep(ResultHolder resultHolder, int i) {
        this.kind = i;
        this.holder = resultHolder;
    }

    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 0:
                return lambda$setPstnOption$1(task);
            case 1:
                return lambda$invoke$2(task);
            default:
                return lambda$getRtk$3(task);
        }
    }

    /**
     * Stores the pair's first element, expected to be order info, and returns the incoming task
     * itself rather than its result.
     */
    Task lambda$setPstnOption$1(Task task) {
        // The result must be a non-null org.javatuples.Pair, not the Android Pair imported above,
        // or the cast or call fails.
        holder.value = (OrderInfoResponse) ((org.javatuples.Pair) task.getResult()).getValue0();
        return task;
    }

    List lambda$getRtk$3(Task task) {
        // The list is stored as the same reference that is returned, so later changes show through
        // both.
        holder.value = (List) task.getResult();
        return (List) task.getResult();
    }

    NewApplication lambda$invoke$2(Task task) {
        holder.value = (NewApplication) task.getResult();
        return (NewApplication) task.getResult();
    }
}
