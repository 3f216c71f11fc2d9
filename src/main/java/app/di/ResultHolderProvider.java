/*
 * Reads all three providers on every get() and returns a new MainNavigator built from the
 * Context's default shared preferences and the current UserContext.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrevex.mobileagent.util.FilterPrefs;
import com.google.gson.Gson;

import app.config2.UserContext;
import app.navigation.Analytics;
import app.navigation.MainNavigator;

/**
 * Each call builds a new MainNavigator over the default shared preferences; its command buffer
 * holds the main screen's navigator.
 */
public final class ResultHolderProvider implements javax.inject.Provider {
    /**
     * Typed as InstanceFactory, so only a Dagger instance factory can be passed for the Context.
     */
    public final dagger.internal.InstanceFactory contextProvider;
    public final javax.inject.Provider<Analytics> resultRegistryProvider;
    public final javax.inject.Provider<UserContext> userContextProvider;

    public ResultHolderProvider(
            dagger.internal.InstanceFactory contextProvider,
            javax.inject.Provider resultRegistryProvider,
            javax.inject.Provider userContextProvider) {
        this.contextProvider = contextProvider;
        this.resultRegistryProvider = resultRegistryProvider;
        this.userContextProvider = userContextProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        Analytics resultRegistry = this.resultRegistryProvider.get();
        // Read fresh on each call, so each navigator gets whatever UserContext the provider yields
        // at that moment.
        UserContext userContext = this.userContextProvider.get();
        Gson gson = FilterPrefs.GSON;
        // The default preferences are one app-wide file, so every navigator built here shares the
        // same stored values.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        MainNavigator navigator = new MainNavigator(prefs, userContext);
        return navigator;
    }
}
