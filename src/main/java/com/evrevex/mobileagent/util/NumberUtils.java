package com.evrevex.mobileagent.util;

/**
 * Number parsing that gives null instead of throwing.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the text, or null when the text is null or not a whole number. */
    public static Long parseLong(String text) {
        if (text == null) return null;
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number in the text, or null when the text is null or not a whole number. */
    public static Integer parseInteger(String text) {
        if (text == null) return null;
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
