package com.evrevex.mobileagent.util;

import java.util.Map;
import java.util.Objects;

/** Map lookups the screens need. */
public final class MapUtils {

    /** The first key whose value equals the given one, or null when none does. */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
