/*
 * Wraps a comparator so that nulls are handled before it is called. The delegate only ever
 * receives two distinct non-null values.
 */
package comparators;

import java.util.Comparator;

public final class NullSafeComparator<T> implements Comparator<T> {
    public final Comparator delegate;

    public NullSafeComparator(Comparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int compare(T first, T second) {

        // Identical references, including two nulls, compare equal without calling the delegate.
        if (first == second) {
            return 0;
        }
        // nulls sort after non-null values
        if (first == null) {
            return 1;
        } else if (second == null) {
            return -1;
        } else
        {
            return delegate.compare(first, second);
        }
    }
}
