package app.di;

import android.content.Context;
import android.os.Debug;

import com.evrevex.mobileagent.model.db.AppDatabase;

import app.dao.OrderDao;
import dbmigrations.AppMigrations;
import app.navigation.HomeNavigator;

/**
 * Selector 0 returns the OrderDao. Selector 1 unwraps the HomeNavigator that
 * ReceiverHolderProvider stores in a pb.a_2. Any other value opens application.db and needs a
 * V8.b_2 holding a Context.
 */
public final class AppDatabaseProvider implements V8.d_2 {
    public final int selector;
    public final V8.d_2 source;

    public AppDatabaseProvider(V8.d_2 provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        B9.a_2 provider = this.source;
        switch (this.selector) {
            case 0:
                {
                    AppDatabase db = (AppDatabase) provider.get();
                    OrderDao dao = db.orderDao();
                    V8.c_2.a(dao);
                    return dao;
                }
            case 1:
                return (HomeNavigator) ((pb.a_2) provider.get()).a;
            default:
                {
                    Context context = (Context) ((V8.b_2) provider).a;
                    v0.n_2.a_2 builder = v0.k_2.a(context, AppDatabase.class, "application.db");
                    // Both migrations are added before b() builds the database.
                    builder.a(AppMigrations.FIRST_MIGRATION, AppMigrations.SECOND_MIGRATION);
                    // Debugger-only, as for the other two databases.
                    if (Debug.isDebuggerConnected()) {
                        builder.i = true;
                    }
                    return (AppDatabase) builder.b();
                }
        }
    }
}
