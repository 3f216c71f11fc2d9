package com.evrevex.mobileagent.util;

import android.content.pm.PackageManager;

/**
 * Checks of runtime permission results.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every result of a permission request is granted (and there is at least one). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
