package com.evrevex.mobileagent.util;

/**
 * Null-safe helpers for comparing values.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Compares two comparables where either may be null; two nulls are equal, and a null is greater
     * than a value when nullGreater is set, smaller otherwise.
     */
    public static <T extends Comparable<? super T>> int compare(T first, T second, boolean nullGreater) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return nullGreater ? 1 : -1;
        }
        if (second == null) {
            return nullGreater ? -1 : 1;
        }
        return first.compareTo(second);
    }
}
