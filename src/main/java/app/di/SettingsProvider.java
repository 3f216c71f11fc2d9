/*
 * Supplies one of four objects from a single source provider, picked by selector: the flat-state
 * DAO, the router's command buffer, a CertStoreWrapper, or ServerMockPrefs over the default shared
 * preferences. The selector decides what source must yield, and for the last case it also requires
 * source itself to be an InstanceFactory. Each get() reads source again and builds new wrapper and
 * prefs objects.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrevex.mobileagent.model.db.RouteListDatabase;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.google.gson.Gson;

import app.config2.ServerMockPrefs;
import app.routelist.dao.FlatStateDao;
import app.security.CertStore;
import app.navigation.Cicerone;
import app.navigation.NavigatorHolder;
import security.CertStoreWrapper;

public final class SettingsProvider implements javax.inject.Provider {
    public final int selector;
    public final javax.inject.Provider source;

    public SettingsProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // 0, 1 and 2 are matched; any other value, such as 3 or -1, builds ServerMockPrefs.
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) this.source.get();
                    FlatStateDao flatStateDao = database.flatStateDao();
                    dagger.internal.Preconditions.checkNotNull(flatStateDao);
                    return flatStateDao;
                }
            case 1:
                {
                    // The same holder unwrapping as the default branch of DaoProvider: source must
                    // yield a Cicerone whose router holds the command buffer.
                    Cicerone<?> holder = (Cicerone<?>) this.source.get();
                    NavigatorHolder scopedInstance = holder.router.commandBuffer;
                    dagger.internal.Preconditions.checkNotNull(scopedInstance);
                    return scopedInstance;
                }
            case 2:
                {
                    CertStore certStore = (CertStore) this.source.get();
                    // A new wrapper on every call, around whatever CertStore source returns then.
                    return new CertStoreWrapper(certStore);
                }
            default:
                {
                    // Casting source itself to InstanceFactory means a plain Provider of a Context
                    // fails here with ClassCastException.
                    Context context = (Context) ((dagger.internal.InstanceFactory) this.source).get();
                    Gson gson = FilterPrefs.GSON;
                    // The app-wide default preferences file, the same one ResultHolderProvider
                    // reads.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    return new ServerMockPrefs(prefs);
                }
        }
    }
}
