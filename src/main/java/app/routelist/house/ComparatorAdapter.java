package app.routelist.house;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final HouseNameComparator comparator;

    public ComparatorAdapter(HouseNameComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object firstHouse, Object secondHouse) {
        // invoke returns a boxed result, and it must be a Number or this cast throws.
        return ((Number) comparator.invoke(firstHouse, secondHouse)).intValue();
    }
}
