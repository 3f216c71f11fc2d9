/*
 * Phone number helpers: formatting a ten-digit number with a +7 prefix, normalising input to ten
 * digits, and reading the app's version code from the package manager.
 */
package com.evrevex.mobileagent.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PhoneUtils {

    public static String formatPhone(String phone) {
        if (phone == null) {
            return null;
        }

        // Only exactly ten characters are formatted, e.g. "9161234567" becomes
        // "+7(916)-123-45-67"; any other length is returned unchanged.
        if (phone.length() == 10) {
            char[] ch = phone.toCharArray();
            StringBuilder sb = new StringBuilder("+7(");
            // append(char[], offset, length) copies a slice, so the three groups come from offsets
            // 0, 3, 6 and 8.
            sb.append(ch, 0, 3).append(")-");
            sb.append(ch, 3, 3).append("-");
            sb.append(ch, 6, 2).append("-").append(ch, 8, 2);
            return sb.toString();
        }

        return phone;
    }

    public static int getAppVersionCode(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            // Looking up the app's own package; if that fails, NameNotFoundException is rethrown
            // unchecked with the cause's text in the message.
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Keeps only digits and returns a 10-digit number, dropping a leading 7 or 8 from 11-digit input.
     */
    public static String normalizePhone(String phone) {
        if (phone == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = phone.length(); i < size; i++) {
            char c = phone.charAt(i);
            // Character.isDigit also accepts non-ASCII decimal digits, which are kept as they are.
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }

        String result = sb.toString();
        int size = result.length();
        // Example: "8 (916) 123-45-67" gives "89161234567", and the leading 8 is dropped to give
        // "9161234567"; eleven digits starting with any other digit give null.
        if (size == 11) {
            char firstChar = result.charAt(0);
            if (firstChar == '7' || firstChar == '8') {
                result = result.substring(1);
            } else {
                result = null;
            }
        } else if (size != 10) {
            result = null;
        }

        return result;
    }

}
