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
}
