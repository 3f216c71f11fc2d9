package app.di.contextual;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's secure key-value store: session, credentials, PIN and push credentials, kept in a
 * private preferences file of their own, apart from the default shared preferences.
 */
public final class SecurePreferences {

    public final SharedPreferences preferences;

    public SecurePreferences(Context context) {
        this.preferences = context.getSharedPreferences("secure_store", Context.MODE_PRIVATE);
    }

    /** A missing key gives null. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
