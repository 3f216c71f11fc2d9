package o3;

import android.content.Context;
import android.preference.PreferenceManager;

import app.AppComponentHolder;

/**
 * The hosts the requests are sent to. Each url comes from the app's default shared preferences,
 * key "pref_server_url" (the base URL, ending in a slash); a run points it at its server.
 */
public enum HostConfig {
    Server,
    MPZ;

    public final String url;

    HostConfig() {
        Context context = AppComponentHolder.component.application;
        url = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_server_url", "");
    }
}
