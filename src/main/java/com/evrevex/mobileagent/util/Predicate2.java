package com.evrevex.mobileagent.util;

/**
 * Typed test on one item, for filters over option and model collections (CollectionUtils'
 * filter, find, retainWhere and removeWhere).
 */
public interface Predicate2<T> {
    boolean test(T item);
}
