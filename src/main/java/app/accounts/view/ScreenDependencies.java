/*
 * Bundles twelve dependency sources for one screen into public final fields, each assigned once in
 * the constructor and never reassigned. Six fields are javax.inject.Provider instances, so nothing
 * is fetched from them until get() is called; the other six are project factory and provider types
 * passed through as given. Field names do not always match their element types, so callers should
 * go by the declared type.
 */
package app.accounts.view;

import app.config2.ServerMockPrefs;
import address.SetIntervalCommandFactory;
import app.order2.InteractorProvider;
import app.order2.InteractorProvider2;
import app.order2.ProviderFactory;
import app.order2.TechCapabilityInteractorProvider;
import app.order2.WorkerSessionRepository;
import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;

public final class ScreenDependencies {
    /**
     * Typed as Provider<ApplicationRepository> although the constructor accepts a raw Provider, so
     * the element type is only checked when get() is cast.
     */
    public final javax.inject.Provider<ApplicationRepository> applicationRepository;
    public final InteractorProvider2 addressInteractor;
    public final SetIntervalCommandFactory installationInteractor;
    public final InteractorProvider orderInfoInteractor;
    public final InteractorProvider accountsInteractor;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractor;
    public final ProviderFactory potentialDemandInteractor;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
    public final javax.inject.Provider<MainNavigator> addressDataMapper;
    /**
     * Declared raw, so get() returns Object and every caller has to cast the result to the type it
     * expects.
     */
    public final javax.inject.Provider router;
    public final javax.inject.Provider<TaskTracker> context;
    public final javax.inject.Provider<ServerMockPrefs> awaiter;

    /**
     * The compiler does not check what the raw javax.inject.Provider arguments supply, so a mismatch fails
     * with ClassCastException only where a typed field is read. Two arguments share
     * InteractorProvider, so swapping them still compiles.
     */
    public ScreenDependencies(javax.inject.Provider applicationRepositoryProvider, InteractorProvider2 addressInteractorProvider, SetIntervalCommandFactory installationInteractorProvider, InteractorProvider orderInfoInteractorProvider, InteractorProvider accountsInteractorProvider, TechCapabilityInteractorProvider technicalCapabilityInteractorProvider, ProviderFactory potentialDemandInteractorProvider, javax.inject.Provider userInteractorProvider, javax.inject.Provider addressDataMapperProvider, javax.inject.Provider routerProvider, javax.inject.Provider contextProvider, javax.inject.Provider awaiterProvider) {
        // Each argument is stored as-is with no null check, so a missing dependency surfaces only
        // when its field is first used.
        this.applicationRepository = applicationRepositoryProvider;
        this.addressInteractor = addressInteractorProvider;
        this.installationInteractor = installationInteractorProvider;
        this.orderInfoInteractor = orderInfoInteractorProvider;
        this.accountsInteractor = accountsInteractorProvider;
        this.technicalCapabilityInteractor = technicalCapabilityInteractorProvider;
        this.potentialDemandInteractor = potentialDemandInteractorProvider;
        this.userInteractor = userInteractorProvider;
        this.addressDataMapper = addressDataMapperProvider;
        this.router = routerProvider;
        this.context = contextProvider;
        this.awaiter = awaiterProvider;
    }
}
