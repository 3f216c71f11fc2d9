package app.di;

import android.content.Context;

import app.logging.HttpLogStore;
import app.navigation.MainNavigator;
import app.navigation.Cicerone;

/**
 * Selector 0 makes a new HttpLogStore per call from a dagger.internal.InstanceFactory Context. Any other value unwraps a
 * MainNavigator from a holder.
 */
public final class FlexibleProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int typeSelector;

    public FlexibleProvider(javax.inject.Provider source, int typeSelector) {
        this.typeSelector = typeSelector;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.typeSelector) {
            case 0:
                {
                    Context context = (Context) ((dagger.internal.InstanceFactory) this.source).get();
                    return new HttpLogStore(context);
                }
            default:
                {
                    // The source must yield a Cicerone holder whose router is a MainNavigator (the
                    // graph's mainNavigatorProvider gives the navigator itself).
                    Cicerone<?> holder = (Cicerone<?>) this.source.get();
                    return (MainNavigator) holder.router;
                }
        }
    }
}
