package com.evrevex.mobileagent.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evrevex.mobileagent.io.model.SearchFilter;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.google.gson.Gson;

/**
 * Saves objects such as search filters, the chosen city and the screen chain as JSON in the default
 * preferences, one key each. Saving null removes the value.
 */
public final class FilterPrefs {

    public static final Gson GSON = new Gson();

    public static void saveToPrefs(Context context, String key, Object value) {
        String json = value == null ? null : GSON.toJson(value);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, json).apply();
    }

    /** The orders filter saved under "pref_search_filters_orders"; the default filter when none is. */
    public static OrdersFilter loadOrdersFilter(Context context) {
        OrdersFilter filter = loadFromPrefs(context, OrdersFilter.class, "pref_search_filters_orders");
        return filter != null ? filter : new OrdersFilter();
    }

    /** Returns null when nothing is stored under the key. */
    public static <T> T loadFromPrefs(Context context, Class<T> type, String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    /** The applications' status filter saved under "pref_search_filters_sales"; all statuses when none is saved. */
    public static SearchFilter loadSearchFilter(Context context) {
        SearchFilter filter = loadFromPrefs(context, SearchFilter.class, "pref_search_filters_sales");
        return filter != null ? filter : new SearchFilter();
    }
}
