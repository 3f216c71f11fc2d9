package app.di.contextual;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The key-value store for the session, the credentials and the push login: a private preferences
 * file of its own, separate from the default preferences.
 */
public final class SecurePreferences {

    public final SharedPreferences preferences;

    public SecurePreferences(Context context) {
        preferences = context.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE);
    }

    /** Returns null when the key was never stored. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
