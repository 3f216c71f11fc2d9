/*
 * Wraps a bolts `Task`, but any two wrappers compare equal and all hash to 0 whatever task they
 * hold, so a hash set or map keeps at most one wrapper.
 */
package app.ui.keyed;

import bolts.Task;

public final class KeyedWrapper<T> {
    public final Task<T> key;

    public KeyedWrapper(Task<T> task) {
        this.key = task;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o != null && KeyedWrapper.class == o.getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
