/*
 * Keeps one storage instance per package name. The instance is created as a PackageStorage on the
 * first request and shared by every later call.
 */
package app.storage;

import app.config.ConfigProvider;
import app.storage.impl.PackageStorage;

import android.content.Context;

import java.util.HashMap;

/**
 * One cached instance per package name.
 */
@Deprecated
public abstract class AppStorage implements ConfigProvider {

    public static final Object lock = new Object();
    public static final HashMap<String, AppStorage> instances = new HashMap<>();

    public static AppStorage getInstance(final Context context) {
        // The application context is used when present, otherwise the given context. Either way,
        // its package name is the cache key.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        final String key = appContext.getPackageName();
        // Lookup and insert run under one lock, so concurrent first calls for the same package
        // create only one instance.
        synchronized (lock) {
            AppStorage result = instances.get(key);
            if (result == null) {
                result = new PackageStorage(appContext, key);
                instances.put(key, result);
            }

            return result;
        }
    }

}
