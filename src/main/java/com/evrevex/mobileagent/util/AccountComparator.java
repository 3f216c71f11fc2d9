package com.evrevex.mobileagent.util;

import java.util.List;

/**
 * Null-safe equality of ids, accounts, numbers and models: two nulls are equal, a null and a
 * value are not, otherwise equals decides. The names are the ones the callers use.
 */
public final class AccountComparator {

    private AccountComparator() {
    }

    public static boolean areEqual(Object first, Object second) {
        return ObjectUtils.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalIds(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean sameId(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matchesId(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matchesNumber(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Same elements in the same order.
     */
    public static boolean equalLists(List first, List second) {
        return areEqual(first, second);
    }

    /**
     * Orders two dates where either may be null, as ObjectUtils.compare does.
     */
    public static <T extends Comparable<? super T>> int compareDates(T first, T second, boolean nullGreater) {
        return ObjectUtils.compare(first, second, nullGreater);
    }
}
