/*
 * Holds four javax.inject Providers for the PIN lock screen so its builder can get instances
 * lazily with get(). The constructor only stores them, taking its arguments in a different order
 * from the field declarations.
 */
package app.lockpin;

import javax.inject.Provider;
import javax.inject.Provider;
import app.navigation.HomeNavigator;
import app.order2.StateDelegate;
import app.order2.WorkerSessionRepository;

public final class PinCodeDependencies {
    /**
     * Raw Provider: get() yields Object, and the caller casts it.
     */
    public final Provider pinCodeInteractor;
    public final Provider<HomeNavigator> context;
    public final Provider<WorkerSessionRepository> router;
    public final Provider<StateDelegate> userInteractor;

    public PinCodeDependencies(Provider pinCodeInteractor, Provider<StateDelegate> userInteractor, Provider<WorkerSessionRepository> router, Provider<HomeNavigator> context) {
        this.pinCodeInteractor = pinCodeInteractor;
        this.userInteractor = userInteractor;
        this.router = router;
        this.context = context;
    }
}
