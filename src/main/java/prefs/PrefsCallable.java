package prefs;

import java.util.concurrent.Callable;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Reads whether the SDK waits for the delivered status (PushSDK.Builder.deliveredStatus, stored
 * as "waitStatus"), false when it was never set.
 */
public final class PrefsCallable implements Callable<Boolean> {
    public final int kind;
    public final SharedPrefs prefs;

    public PrefsCallable(int kind, SharedPrefs prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public Boolean call() {
        return prefs.prefs.getBoolean("waitStatus", false);
    }
}
