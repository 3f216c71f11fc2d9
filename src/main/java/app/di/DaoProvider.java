/*
 * Supplies one of two objects taken from a single source provider, picked by the selector fixed at
 * construction. Each get() calls source again and either reads a DAO from the database or unwraps
 * the router's command buffer. Dagger's checkNotNull throws NullPointerException when the value
 * found is null.
 */
package app.di;

import com.evrevex.mobileagent.model.db.AppDatabase;

import app.dao.OfflineOrderDao;
import app.navigation.Cicerone;
import app.navigation.NavigatorHolder;

/**
 * Selector 0 reads OfflineOrderDao from AppDatabase. Any other value unwraps the router's command
 * buffer from a Cicerone holder, as case 1 of SettingsProvider does.
 */
public final class DaoProvider implements javax.inject.Provider {
    public final int selector;
    public final javax.inject.Provider source;

    public DaoProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched; every other value, negative ones too, takes the default branch, where
        // a non-Cicerone source fails the cast with ClassCastException.
        switch (this.selector) {
            case 0:
                {
                    AppDatabase db = (AppDatabase) this.source.get();
                    OfflineOrderDao dao = db.offlineOrderDao();
                    dagger.internal.Preconditions.checkNotNull(dao);
                    return dao;
                }
            default:
                {
                    Cicerone<?> holder = (Cicerone<?>) this.source.get();
                    NavigatorHolder scopedInstance = holder.router.commandBuffer;
                    dagger.internal.Preconditions.checkNotNull(scopedInstance);
                    return scopedInstance;
                }
        }
    }
}
