package app.di;

import android.content.Context;
import android.os.Debug;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.evrevex.mobileagent.model.db.AppDatabase;

import app.dao.OrderDao;
import dbmigrations.AppMigrations;
import app.navigation.HomeNavigator;

/**
 * Selector 0 returns the OrderDao. Selector 1 returns the HomeNavigator that the source provides
 * (the graph provides the router itself, not a holder of it). Any other value opens
 * application.db and needs an InstanceFactory holding a Context.
 */
public final class AppDatabaseProvider implements Provider<Object> {
    public final int selector;
    public final Provider<?> source;

    public AppDatabaseProvider(Provider<?> provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        Provider<?> provider = this.source;
        switch (this.selector) {
            case 0:
                {
                    AppDatabase db = (AppDatabase) provider.get();
                    OrderDao dao = db.orderDao();
                    Preconditions.checkNotNull(dao);
                    return dao;
                }
            case 1:
                return (HomeNavigator) provider.get();
            default:
                {
                    Context context = (Context) provider.get();
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "application.db");
                    // Both migrations are added before build() creates the database.
                    builder.addMigrations(AppMigrations.FIRST_MIGRATION, AppMigrations.SECOND_MIGRATION);
                    // Debugger-only, as for the other two databases.
                    if (Debug.isDebuggerConnected()) {
                        builder.allowMainThreadQueries();
                    }
                    return builder.build();
                }
        }
    }
}
