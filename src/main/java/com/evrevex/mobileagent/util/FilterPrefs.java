package com.evrevex.mobileagent.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Keeps one object per key in the app's default preferences, as JSON.
 */
public final class FilterPrefs {

    private static final Gson GSON = new Gson();

    /** Returns null when nothing was saved under the key. */
    public static <T> T loadFromPrefs(Context context, Class<T> type, String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void saveToPrefs(Context context, String key, Object value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, GSON.toJson(value)).apply();
    }
}
