package app.ui;

import app.order2.InteractorFactory2;
import app.inject.ContextProvider;

/**
 * Plain holder of two dependencies, fixed at construction; it has no behaviour of its own.
 */
public final class ApplicationDeviceProviders {
    public final InteractorFactory2 applicationDeviceInteractorProvider;
    public final ContextProvider contextProvider;

    public ApplicationDeviceProviders(InteractorFactory2 applicationDeviceInteractorProvider, ContextProvider contextProvider) {
        this.applicationDeviceInteractorProvider = applicationDeviceInteractorProvider;
        this.contextProvider = contextProvider;
    }
}
