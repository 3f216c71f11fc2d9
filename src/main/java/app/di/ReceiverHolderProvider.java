package app.di;

import app.navigation.HomeNavigator;

public final class ReceiverHolderProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ReceiverHolderProvider instance = new ReceiverHolderProvider();
    }

    /**
     * Creates a new HomeNavigator and a new holder on every call. Case 1 of AppDatabaseProvider
     * casts the holder's a back to HomeNavigator.
     */
    @Override
    public final Object get() {
        HomeNavigator navigator = new HomeNavigator();
        pb.a_2 holder = new pb.a_2<>(0);
        holder.a = navigator;
        return holder;
    }
}
