/*
 * Compares integer indices by the gap one[i] minus two[i] across two parallel arrays, larger gaps
 * first, so sorting a list of indices ranks them by that difference.
 */
package com.evrevex.mobileagent.util;

import java.util.Comparator;

public final class DoubleArrayComparator implements Comparator<Integer> {

    public final double[] one;
    public final double[] two;

    public DoubleArrayComparator(double[] one, double[] two) {
        this.one = one;
        this.two = two;
    }

    @Override
    public int compare(Integer first, Integer second) {
        // Negating the result reverses the natural order: with one={5,1} and two={1,0}, index 0
        // (gap 4) sorts before index 1 (gap 1).
        return Double.compare(one[first] - two[first], one[second] - two[second]) * -1;
    }
}
