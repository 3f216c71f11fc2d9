package app.crypto.keys;

import android.content.Context;

import java.util.List;

/**
 * Which mobile services the device offers, read once from the checkers it is given: Google's
 * (the default) and Huawei's (the alternative). The push SDK uses Huawei's cloud ("WINGS") and the
 * location code Huawei's tracker only where Huawei's services stand in for missing Google ones.
 */
public final class PlatformServices {
    /**
     * The platform a checker stands for.
     */
    public enum Config {
        GOOGLE,
        HUAWEI
    }

    public final Context context;
    public final boolean defaultAvailable;
    public final boolean alternativeAvailable;
    public final boolean wingsEnabled;

    public PlatformServices(Context context, List<? extends PushSettings> checkers) {
        this.context = context;
        boolean google = false;
        boolean huawei = false;
        for (PushSettings checker : checkers) {
            if (!checker.isEnabled()) {
                continue;
            }
            Config config = checker.getConfig();
            if (config == Config.GOOGLE) {
                google = true;
            } else if (config == Config.HUAWEI) {
                huawei = true;
            }
        }
        this.defaultAvailable = google;
        this.alternativeAvailable = huawei;
        this.wingsEnabled = huawei && !google;
    }
}
