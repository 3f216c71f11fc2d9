package com.yandex.mapkit;

import android.content.Context;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's MapKit (MapKit is not served by Maven Central): makes user location
 * layers and starts them with the screen; no rendering, no network.
 */
public class MapKit {
    private final Context context;
    private final List<UserLocationLayer> layers = new ArrayList<>();

    MapKit(Context context) {
        this.context = context;
    }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        UserLocationLayer layer = new UserLocationLayer(context, mapWindow);
        layers.add(layer);
        return layer;
    }

    public void onStart() {
        for (UserLocationLayer layer : layers) {
            layer.start();
        }
    }

    public void onStop() {
        layers.clear();
    }
}
