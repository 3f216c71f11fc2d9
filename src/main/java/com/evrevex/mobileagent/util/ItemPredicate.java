package com.evrevex.mobileagent.util;

/** Tells whether an item matches, for CollectionUtils' filter, find and retainWhere. */
public interface ItemPredicate<T> {
    boolean test(T item);
}
