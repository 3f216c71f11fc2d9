package app.di;

import app.navigation.Cicerone;
import app.navigation.HomeNavigator;

public final class ReceiverHolderProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ReceiverHolderProvider instance = new ReceiverHolderProvider();
    }

    /**
     * Creates a new HomeNavigator and a new holder on every call; the holder's router is the
     * HomeNavigator (the graph's AppDatabaseProvider 1 takes the navigator itself).
     */
    @Override
    public final Object get() {
        HomeNavigator navigator = new HomeNavigator();
        Cicerone<HomeNavigator> holder = new Cicerone<>();
        holder.router = navigator;
        return holder;
    }
}
