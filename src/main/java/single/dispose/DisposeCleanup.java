/*
 * A three-argument callback that ends a DisposeTask: it clears the task's field held by
 * DisposeTask.UPDATER, then calls finish(null), and returns Unit. Its three arguments are only
 * cast, never used.
 */
package single.dispose;

import kotlin.Unit;

import coroutine.CoroutineContext;

import lambdas.Function3;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DisposeCleanup implements Function3 {
    public final DisposeTask $task;
    public final DisposeTask.Callback $observer;

    public DisposeCleanup(DisposeTask disposeTask, DisposeTask.Callback callback) {
        this.$task = disposeTask;
        this.$observer = callback;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        // The casts require a Throwable, Unit and CoroutineContext, or null, else
        // ClassCastException.
        Throwable throwable = (Throwable) cause;
        Unit unit = (Unit) value;
        CoroutineContext coroutineContext = (CoroutineContext) context;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DisposeTask.UPDATER;
        // getClass() throws NullPointerException when $observer is null; otherwise it has no
        // effect.
        this.$observer.getClass();
        DisposeTask disposeTask = this.$task;
        // The field is cleared before finish runs.
        atomicReferenceFieldUpdater.set(disposeTask, null);
        disposeTask.finish(null);
        // The callback's result is always Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
