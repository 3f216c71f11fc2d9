package selfcheck;

import android.os.Build;

/**
 * What the push SDK tells the server about the device it runs on.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The device's maker and model, for example "Google Pixel 7".
     */
    public static String getVendorInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
