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

    /**
     * Two nulls are equal, a null and a value are not, otherwise equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean nullSafeEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static <T extends Comparable<? super T>> int compareNullable(T first, T second, boolean nullGreater) {
        return compare(first, second, nullGreater);
    }

    /**
     * Null for null and for text that is no integer.
     */
    public static Integer parseInteger(String value) {
        return PluralUtils.parseInteger(value);
    }

    /**
     * The object's own fields (static and transient ones aside) by name, in declaration order;
     * null fields are left out. Requests whose data goes in the body use it as their parameters,
     * which name them in the cache.
     */
    public static java.util.Map<String, Object> toMap(Object value) {
        if (value == null) {
            return null;
        }
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (java.lang.reflect.Field field : value.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(modifiers) || java.lang.reflect.Modifier.isTransient(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(value);
                if (fieldValue != null) {
                    map.put(field.getName(), fieldValue);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
