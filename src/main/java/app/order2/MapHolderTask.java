package app.order2;

import app.holder.ResultHolder;

import app.task2.Task;
import app.task2.TaskContinuation;

import java.util.Map;

/**
 * Kind 0 caches the map result in the holder. Other kinds return the holder's value as a Task, so
 * it must hold one by then.
 */
public final class MapHolderTask implements TaskContinuation {
    public final int kind;
    public final ResultHolder holder;

    public MapHolderTask(ResultHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // app.task2.TaskContinuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                this.holder.value = (Map) task.getResult();
                return (Map) task.getResult();
            default:
                return (Task) this.holder.value;
        }
    }
}
