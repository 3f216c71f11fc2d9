package com.evrevex.mobileagent.util;

/**
 * Typed test on one item, for filters over option and model collections.
 */
public interface Predicate2<T> {
    boolean test(T item);
}
