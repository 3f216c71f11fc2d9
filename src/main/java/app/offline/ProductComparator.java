/*
 * Adapts ServiceOrderComparator to java.util.Comparator by calling it and turning the returned
 * Number into an int.
 */
package app.offline;

import java.util.Comparator;

public final class ProductComparator implements Comparator {
    public final ServiceOrderComparator comparator;

    public ProductComparator(ServiceOrderComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object o1, Object o2)  {
        Object object = this.comparator.invoke(o1, o2);
        // The function's result must be a Number; ServiceOrderComparator always returns a boxed
        // int.
        Number number = (Number) object;
        return number.intValue();
    }
}
