package com.yandex.mapkit;

import android.content.Context;

/**
 * Stand-in for Yandex MapKit's MapKitFactory (MapKit is not served by Maven Central): holds the
 * one MapKit instance. The API key is kept and never checked: the stand-in has no map server.
 */
public class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new MapKit(context.getApplicationContext());
        }
    }

    public static MapKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MapKitFactory.initialize was not called");
        }
        return instance;
    }
}
