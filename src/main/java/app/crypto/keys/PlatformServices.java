package app.crypto.keys;

import android.content.Context;

import app.huawei.HuaweiServicesChecker;
import location.PlayServicesAvailability;

import java.util.ArrayList;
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

    /**
     * Reads both checkers on the given context. Moved here out of the merged
     * app.di.ServiceListProvider.
     */
    public static PlatformServices create(Context context) {
        // The list holds the Play services checker first and the Huawei checker
        // second. Each call creates new checkers and a new PlatformServices.
        ArrayList services = new ArrayList<>();
        services.add(new PlayServicesAvailability(context));
        services.add(new HuaweiServicesChecker(context));
        PlatformServices platformServices = new PlatformServices(context, services);
        return platformServices;
    }
}
