/*
 * Bolts continuation that records the previous task's result in a shared ResultHolder so later
 * steps can read it, and also returns that result unchanged. Kind 0 expects a NewApplication, and
 * any other kind expects a String.
 */
package app.order2;

import app.holder.ResultHolder;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class ValueSaver implements Continuation {
    public final int kind;
    public final ResultHolder holder;

    public ValueSaver(ResultHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                NewApplication newApplication = (NewApplication) task.getResult();
                this.holder.value = newApplication;
                return newApplication;
            default:
                // A result that is not a String makes this cast throw a ClassCastException before
                // the holder is updated.
                this.holder.value = (String) task.getResult();
                return (String) task.getResult();
        }
    }
}
