/*
 * Returns, by selector, either the entity-update DAO of RouteListDatabase or the SdkDatabase
 * opened from a Context. The open path calls SdkDatabase.open again on every get() unless the
 * graph scopes this provider.
 */
package app.di;

import android.content.Context;

import com.evrevex.mobileagent.model.db.RouteListDatabase;
import com.evrevex.mobileagent.model.db.SdkDatabase;

import app.routelist.dao.EntityUpdateBase;

/**
 * Selector 0 reads EntityUpdateBase from the RouteListDatabase, not from sdk.db. Any other value
 * opens sdk.db and needs a dagger.internal.InstanceFactory holding a Context.
 */
public final class SdkStoreProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int selector;

    public SdkStoreProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        javax.inject.Provider provider = this.source;
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) provider.get();
                    EntityUpdateBase dao = database.entityUpdateBase();
                    dagger.internal.Preconditions.checkNotNull(dao);
                    return dao;
                }
            default:
                {
                    // The source must itself be an InstanceFactory; any other Provider fails with
                    // ClassCastException before open is called.
                    return SdkDatabase.open((Context) ((dagger.internal.InstanceFactory) provider).get());
                }
        }
    }
}
