package app.delivery.pickup;

import bolts.Continuation;
import bolts.Task;

/**
 * A merged step class in no file, written from its one caller: kind 24 is the equipment state's
 * region step (EquipmentStateSteps), over the equipment interactor. The state chain waits for it
 * and reads nothing from it, so it hands the regions on unchanged.
 */
public final class DispatchingContinuation<T> implements Continuation<T, T> {
    public final int kind;
    public final Object target;

    public DispatchingContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public T then(Task<T> task) {
        return task.getResult();
    }
}
