package app.di;

import android.content.Context;
import android.os.Debug;

import com.evrevex.mobileagent.model.db.RouteListDatabase;
import com.evrevex.mobileagent.model.db.SdkDatabase;

import dbmigrations.SdkMigrations;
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
                    Context context = (Context) ((dagger.internal.InstanceFactory) provider).get();
                    v0.n_2.a_2 builder = v0.k_2.a(context, SdkDatabase.class, "sdk.db");
                    // The migrations are added before b() builds the database.
                    builder.a(SdkMigrations.MIGRATIONS);
                    // The same debugger-only switch used for route_list.db and application.db.
                    if (Debug.isDebuggerConnected()) {
                        builder.i = true;
                    }
                    SdkDatabase database = (SdkDatabase) builder.b();
                    return database;
                }
        }
    }
}
