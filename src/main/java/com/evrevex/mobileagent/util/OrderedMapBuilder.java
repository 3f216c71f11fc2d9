/*
 * Collects String-keyed values in insertion order and returns read-only copies of the entries.
 */
package com.evrevex.mobileagent.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OrderedMapBuilder<K, V> {

    /**
     * The value comes before the key, matching put.
     */
    public static OrderedMapBuilder<String, Object> single(Object value, String key) {
        OrderedMapBuilder<String, Object> b = new OrderedMapBuilder<>();
        b.entries.put(key, value);
        return b;
    }

    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public void put(Object value, String key) {
        entries.put(key, value);
    }

    public Map<K, V> snapshot() {
        // The raw copy means K and V are not checked; entries are always String to Object. Because
        // it is a copy, later put calls do not change snapshots already returned.
        Map m = new LinkedHashMap<>(entries);
        return Collections.unmodifiableMap(m);
    }

}
