/*
 * Starts the app process. It installs global error handlers for RxJava and Bolts tasks, builds the
 * dependency component and publishes it through AppComponentHolder, re-subscribes to push messages
 * from saved credentials, and then runs pending migrations. The component is built before any
 * provider is read, and migrations run synchronously inside onCreate.
 */
package com.evrevex.mobileagent;

import kotlin.collections.CollectionsKt;

import io.reactivex.plugins.RxJavaPlugins;

import app.AppComponentHolder;

import app.config2.UserPushCredentials;

import app.di.AppComponent;

import app.migration.Migration;
import app.migration.MigrationContext;

import app.crypto.keys.PushSdkConfig;
import app.crypto.keys.PushSdkWrapper;

import app.ui.adapters.ItemOrderComparator;

import app.task.LifecycleComposite;

import app.work.Defaults;
import app.work.NetworkErrors;
import app.work.WorkDaoFunction;

import com.evrevex.mobileagent.net.NetConstants;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import androidx.multidex.MultiDexApplication;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.VectorEnabledTintResources;

public class AndroidApplication extends MultiDexApplication {

    public AppComponent appComponent;

    @Override
    public final void onCreate() {
        super.onCreate();

        WorkDaoFunction workDaoFunction = new WorkDaoFunction(0);
        // Set before any other startup work, so RxJava errors routed to the global plugin handler
        // during the rest of onCreate already reach it.
        RxJavaPlugins.setErrorHandler(workDaoFunction::invoke);
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        NetConstants netConstants = Defaults.defaultStrategy;

        appComponent = new AppComponent(this);
        // Assigned before any provider lookup below, so code that reads the holder during startup
        // finds the component.
        AppComponentHolder.component = appComponent;
        LifecycleComposite lifecycleComposite = appComponent.lifecycleCompositeProvider.get();

        bolts.Task.setUnobservedExceptionHandler(new NetworkErrors());

        // Восстанавливаем подписку на пуши
        UserPushCredentials credentials = appComponent.userPushCredentialsProvider.get().readCredentials();
        // Null means no credentials were saved, and then no subscription is made; otherwise the
        // SDK is configured before the user id is subscribed.
        if (credentials != null) {
            PushSdkWrapper pushSdkWrapper = appComponent.pushSdkWrapperProvider.get();
            pushSdkWrapper.configure(new PushSdkConfig(credentials.pushLogin, credentials.pushPassword));
            pushSdkWrapper.subscribe(credentials.userId);
        }

        // Выполняем миграции, версия которых новее сохранённой версии приложения
        MigrationContext migrationContext = appComponent.migrationContextProvider.get();
        Context context = migrationContext.getContext();
        int versionCode = PhoneUtils.getAppVersionCode(context);
        Gson gson = FilterPrefs.GSON;
        // A missing key yields Integer.MIN_VALUE, which never equals a real version code, so a
        // fresh install still enters the block and records the current version.
        int savedVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_app_version", Integer.MIN_VALUE);
        if (versionCode != savedVersion) {
            Iterable<Migration> sortedMigrations = (Iterable<Migration>) CollectionsKt.sortedWith(migrationContext.getSteps(), new ItemOrderComparator(1));
            ArrayList<Migration> pendingMigrations = new ArrayList<>();
            for (Migration migration : sortedMigrations) {
                // The savedVersion > 0 test skips every migration on a fresh install. Example:
                // saved 40, current 42, steps versioned 39, 41 and 42 give 41 then 42 in sorted
                // order.
                if (savedVersion > 0 && savedVersion < migration.getVersion()) {
                    pendingMigrations.add(migration);
                }
            }
            for (Migration migration : pendingMigrations) {
                migration.run();
            }
            // Written only after every migration has returned; if one throws, the old version
            // stays stored and the same steps are attempted on the next launch.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_app_version", PhoneUtils.getAppVersionCode(context)).apply();
        }
    }

}
