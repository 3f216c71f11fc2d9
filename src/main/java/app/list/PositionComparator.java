/*
 * Sorts SectionedAdapter sections by ascending firstPosition.
 */
package app.list;

import java.util.Comparator;

public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        SectionedAdapter.Section m1 = (SectionedAdapter.Section) o1;
        SectionedAdapter.Section m2 = (SectionedAdapter.Section) o2;
        int position1 = m1.firstPosition;
        int position2 = m2.firstPosition;
        // Compares rather than subtracts, so Integer.MIN_VALUE against Integer.MAX_VALUE cannot
        // overflow to the wrong sign.
        return position1 == position2 ? 0 : position1 < position2 ? -1 : 1;
    }
}
