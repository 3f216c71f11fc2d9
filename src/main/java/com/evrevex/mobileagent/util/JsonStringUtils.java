/*
 * Small null-tolerant helpers for strings and Gson JSON elements: title-casing the first
 * character, null-aware equality and emptiness checks, and reading ints or strings from elements
 * that may be absent or JSON null.
 */
package com.evrevex.mobileagent.util;

import com.google.gson.JsonElement;

public final class JsonStringUtils {

    public static String capitalizeFirst(final String string) {
        if (string == null) {
            return null;
        }
        final int len = string.length();
        if (len == 0) {
            return string;
        }
        // Works on code points rather than chars, so a first character outside the BMP, stored as
        // a surrogate pair, is converted as one unit.
        final int codePoint = string.codePointAt(0);
        final int newCodePoint = Character.toTitleCase(codePoint);
        // When the first character is already in title case, the same instance is returned without
        // copying, e.g. "Abc".
        if (codePoint == newCodePoint) {
            return string;
        }
        // The char length is an upper bound on the code point count, so the array is large enough;
        // only the first newCodePointCount entries are used to build the string.
        final int newCodePoints[] = new int[len];
        int newCodePointCount = 0;
        newCodePoints[newCodePointCount++] = newCodePoint;
        for (int offset = Character.charCount(codePoint); offset < len;) {
            final int codePoint2 = string.codePointAt(offset);
            newCodePoints[newCodePointCount++] = codePoint2;
            offset += Character.charCount(codePoint2);
        }

        return new String(newCodePoints, 0, newCodePointCount);
    }

    public static boolean equalsSafe(String s1, String s2) {
        // Two nulls count as equal; null and any non-null string do not.
        if (s1 == null) {
            return s2 == null;
        } else {
            return s1.equals(s2);
        }
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static int getIntOrZero(JsonElement e) {
        // Only a missing element or JSON null maps to 0; any other element goes to getAsInt, so a
        // non-numeric value still raises Gson's exception.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static Integer getIntOrNull(JsonElement e) {
        // Same rule as getIntOrZero, except that absence is reported as null and the int is boxed.
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    public static String getStringOrNull(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

}
