/*
 * Returns, by selector, either the flat DAO of RouteListDatabase or a new LifecycleComposite built
 * on the Application; source is read again on each get().
 */
package app.di;

import android.app.Application;

import com.evrevex.mobileagent.model.db.RouteListDatabase;

import app.routelist.dao.FlatDao;
import app.task.LifecycleComposite;

/**
 * Selector 0 needs a source that yields RouteListDatabase. Any other value needs a dagger.internal.InstanceFactory holding
 * an Application.
 */
public final class RouteListAppProvider implements javax.inject.Provider {
    public final int selector;
    public final javax.inject.Provider source;

    public RouteListAppProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched; every other value, negative ones too, takes the Application branch.
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) this.source.get();
                    FlatDao flatDao = database.flatDao();
                    dagger.internal.Preconditions.checkNotNull(flatDao);
                    return flatDao;
                }
            default:
                {
                    // The source is cast to InstanceFactory and its value to Application, so a
                    // plain Context such as an Activity fails with ClassCastException.
                    Application context = (Application) ((dagger.internal.InstanceFactory) this.source).get();
                    return new LifecycleComposite(context);
                }
        }
    }
}
