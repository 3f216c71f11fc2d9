/*
 * Returns, by selector, either the house-card DAO of RouteListDatabase or PlatformServices created
 * from a Context; each get() reads source again and calls create afresh on that path.
 */
package app.di;

import android.content.Context;

import com.evrevex.mobileagent.model.db.RouteListDatabase;

import app.crypto.keys.PlatformServices;
import app.routelist.dao.HouseCardDao;

/**
 * Selector 0 returns the HouseCardDao from RouteListDatabase. Any other value builds
 * PlatformServices and needs a dagger.internal.InstanceFactory holding a Context.
 */
public final class ServiceListProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int selector;

    public ServiceListProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched; any other selector takes the PlatformServices branch.
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) this.source.get();
                    HouseCardDao houseCardDao = database.houseCardDao();
                    dagger.internal.Preconditions.checkNotNull(houseCardDao);
                    return houseCardDao;
                }
            default:
                {
                    // The source is cast to InstanceFactory itself, so a plain Provider of a
                    // Context fails with ClassCastException.
                    return PlatformServices.create((Context) ((dagger.internal.InstanceFactory) this.source).get());
                }
        }
    }
}
