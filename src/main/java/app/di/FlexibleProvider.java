package app.di;

import android.content.Context;

import app.logging.HttpLogStore;
import app.navigation.MainNavigator;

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
                    // The holder built in ResultHolderProvider stores a MainNavigator in a, so the
                    // cast holds for that source.
                    pb.a_2 holder = (pb.a_2) this.source.get();
                    return (MainNavigator) holder.a;
                }
        }
    }
}
