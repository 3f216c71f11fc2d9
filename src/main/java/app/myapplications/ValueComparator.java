/*
 * Comparator that hands each pair to a two-argument function and uses the int value of the Number
 * it returns as the ordering.
 */
package app.myapplications;

import lambdas.SearchFilterMapper;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final SearchFilterMapper function;

    public ValueComparator(SearchFilterMapper function) {
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        // intValue truncates a non-integral result, so a returned 0.7 counts as equal.
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
