package com.evrevex.mobileagent.util;

import com.google.gson.Gson;

/** Saves the screens' filters and small objects to preferences as JSON, with one shared Gson. */
public final class FilterPrefs {

    public static final Gson gson = new Gson();
}
