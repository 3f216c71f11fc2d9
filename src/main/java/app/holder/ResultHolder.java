package app.holder;

/**
 * A mutable holder for one value, shared by the steps of a task chain: one step stores a result
 * in value, a later step reads it.
 */
public final class ResultHolder<T> {

    public T value;

    public ResultHolder() {
    }

    public ResultHolder(T value) {
        this.value = value;
    }

    /** Keeps the task's result and hands it on (a step of the order loads). */
    public T keep(bolts.Task task) {
                value = (T) task.getResult();
                return (T) task.getResult();
    }
}
