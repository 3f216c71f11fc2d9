/*
 * Bundles an interactor factory and a raw context provider into final public fields, set once by
 * the constructor and never reassigned.
 */
package app.ui;

import app.order2.InteractorFactory2;
import javax.inject.Provider;

public final class ApplicationDeviceProviders {
    public final InteractorFactory2 applicationDeviceInteractorProvider;
    public final Provider contextProvider;

    public ApplicationDeviceProviders(InteractorFactory2 applicationDeviceInteractorProvider, Provider contextProvider) {
        this.applicationDeviceInteractorProvider = applicationDeviceInteractorProvider;
        this.contextProvider = contextProvider;
    }
}
