package bundles;

import android.os.Bundle;

/**
 * Fills the extras of a screen opened by class name: one string value and the screen's class
 * name under its key.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static void putStringWithClass(Bundle bundle, String key, String value, String className, String classKey) {
        bundle.putString(key, value);
        bundle.putString(classKey, className);
    }
}
