/*
 * Bolts continuation that shares a ResultHolder between steps of a chain. Kind 0 stores the Map
 * result of the previous task in the holder and returns it. Any other kind ignores its input and
 * returns the holder's value.
 */
package app.order2;

import app.holder.ResultHolder;

import bolts.Task;
import bolts.Continuation;

import java.util.Map;

public final class MapHolderTask implements Continuation {
    public final int kind;
    public final ResultHolder holder;

    public MapHolderTask(ResultHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                this.holder.value = (Map) task.getResult();
                return (Map) task.getResult();
            default:
                // The holder must contain a Task by this point; a stored Map would cause a
                // ClassCastException here.
                return (Task) this.holder.value;
        }
    }
}
