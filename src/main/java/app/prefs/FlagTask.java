package app.prefs;

import java.util.concurrent.Callable;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Reads whether the SDK's HTTP logging interceptor is on (PushSDK.Builder.loggerInterceptor),
 * false when it was never set.
 */
public final class FlagTask implements Callable<Boolean> {
    public final int kind;
    public final SharedPrefs prefs;

    public FlagTask(int kind, SharedPrefs prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public Boolean call() {
        return prefs.prefs.getBoolean("logger_interceptor", false);
    }
}
