package app.tasks;

import java.util.concurrent.Callable;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Reads the string stored under key in the SDK's preferences, null when none is stored.
 */
public final class StringReadTask implements Callable<String> {
    public final int kind;
    public final SharedPrefs prefs;
    public final String key;

    public StringReadTask(int kind, SharedPrefs prefs, String key) {
        this.kind = kind;
        this.prefs = prefs;
        this.key = key;
    }

    @Override
    public String call() {
        return prefs.prefs.getString(key, null);
    }
}
