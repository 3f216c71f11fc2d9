package com.evrevex.mobileagent.util;

import android.content.Context;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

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

    /** True when at least one of the permissions is granted to the app. */
    public static boolean hasAnyPermissionGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /**
     * Whether the permissions were asked for before: the app keeps no record of its requests, so
     * only a granted one is known to have been.
     */
    public static boolean hasPermissionBeenRequested(Context context, String[] permissions) {
        return hasAnyPermissionGranted(context, permissions);
    }

    /** Writing the photos needs the storage permission only before scoped storage (Android 10). */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
