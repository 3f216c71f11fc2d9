package app.tasks;

import java.util.concurrent.Callable;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Reads one value by key off the caller's thread. Kind 1: the int stored under key in the SDK's
 * preferences, -1 when none is stored.
 */
public final class KeyedTask implements Callable<Object> {
    public final int kind;
    public final String key;
    public final Object source;

    public KeyedTask(int kind, String key, Object source) {
        this.kind = kind;
        this.key = key;
        this.source = source;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 1:
                return ((SharedPrefs) source).prefs.getInt(key, -1);
            default:
                throw new IllegalArgumentException("KeyedTask kind " + kind);
        }
    }
}
