package app.di;

import android.content.Context;
import android.os.Debug;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evrevex.mobileagent.model.db.RouteListDatabase;

import app.routelist.dao.FlatCommentDao;

/**
 * Selector 0 expects source to yield the RouteListDatabase. Any other value expects a dagger.internal.InstanceFactory
 * holding a Context and opens route_list.db.
 */
public final class RouteListStoreProvider implements javax.inject.Provider {
    public final int selector;
    public final javax.inject.Provider source;

    public RouteListStoreProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                {
                    FlatCommentDao dao = ((RouteListDatabase) this.source.get()).flatCommentDao();
                    dagger.internal.Preconditions.checkNotNull(dao);
                    return dao;
                }
            default:
                {
                    // Each call builds a new database object. No migrations are added for this
                    // file, unlike sdk.db and application.db.
                    Context context = (Context) ((dagger.internal.InstanceFactory) this.source).get();
                    RoomDatabase.Builder<RouteListDatabase> builder =
                        Room.databaseBuilder(context, RouteListDatabase.class, "route_list.db");
                    // Only while a debugger is attached; normal runs keep the builder's default.
                    if (Debug.isDebuggerConnected()) {
                        builder.allowMainThreadQueries();
                    }
                    return builder.build();
                }
        }
    }
}
