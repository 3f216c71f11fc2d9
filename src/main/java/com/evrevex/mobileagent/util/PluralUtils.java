/*
 * Parses nullable strings into numbers and booleans, and picks Russian plural forms. Each FORMS
 * array lists the forms for one, few and many, in that order, matching indices 0, 1 and 2 from
 * pluralFormIndex.
 */
package com.evrevex.mobileagent.util;

public final class PluralUtils {
    public static final String[] CHANNEL_FORMS = { "канал", "канала", "каналов" };
    public static final String[] PACKAGE_FORMS = { "пакет", "пакета", "пакетов" };
    public static final String[] OPTION_FORMS = { "опция", "опции", "опций" };
    public static final String[] SUBSCRIPTION_FORMS = { "подписка", "подписки", "подписок" };
    public static final String[] SERVICE_FORMS = { "услуга", "услуги", "услуг" };

    public static String formatWithNumber(int i, String s) {
        // Only joins the number and the word with a space. The caller picks the form, for example
        // CHANNEL_FORMS[pluralFormIndex(n)].
        return i + " " + s;
    }

    /**
     * Null, and any text that Integer.valueOf rejects, gives null instead of throwing.
     */
    public static Integer parseInteger(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isNonZero(Integer value) {
        if (value == null || value.intValue() == 0) {
            return false;
        }
        return true;
    }

    public static boolean parseBoolean(String value) {
        return value != null && value.equalsIgnoreCase("true");
    }

    /**
     * Decides by the last two digits: 1 and 21 give 0; 2 to 4 and 22 give 1; 5, 11 to 14 and 111
     * give 2. A negative count leaves negative remainders that match no branch, so it throws
     * IllegalArgumentException.
     */
    public static int pluralFormIndex(int x) {
        int value100 = x % 100;
        int value10 = x % 10;

        if (value10 == 1 && value100 != 11) {
            return 0;
        } else if (value10 >= 2 && value10 <= 4 && (value100 < 12 || value100 > 14)) {
            return 1;
        } else if (value10 == 0 || (value10 >= 5 && value10 <= 9)
                || (value100 >= 11 && value100 <= 14)) {
            return 2;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
