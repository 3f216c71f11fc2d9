package app.coordinator;

import app.navigation.Router;

import javax.inject.Provider;

/**
 * Gives the new-application flow over the app's router.
 */
public final class CoordinatorProvider implements Provider<Coordinator> {
    public final Provider<? extends Router> routerProvider;

    public CoordinatorProvider(Provider<? extends Router> routerProvider) {
        this.routerProvider = routerProvider;
    }

    @Override
    public Coordinator get() {
        return new Coordinator(routerProvider.get());
    }
}
