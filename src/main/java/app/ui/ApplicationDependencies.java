/*
 * Holds six dependency providers in final public fields, so readers get the repository, both
 * interactors, the error message resolver, the context and the server mock preferences from one
 * object.
 */
package app.ui;

import app.config2.ServerMockPrefs;
import app.order2.OrderInteractor2;
import app.order2.OrderInteractorProvider;
import app.repository.ApplicationRepository;

public final class ApplicationDependencies {

    public final javax.inject.Provider<ServerMockPrefs> appConfig;
    /**
     * Dagger's InstanceFactory returns the one instance it was built with on every get, so all
     * readers share the same context.
     */
    public final dagger.internal.InstanceFactory context;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final OrderInteractorProvider applicationDetailInteractor;
    public final javax.inject.Provider<ApplicationRepository> applicationRepository;
    public final javax.inject.Provider<OrderInteractor2> applicationInteractor;

    /**
     * The parameters come in a different order from the fields, so callers must match them by
     * position here. The raw providers are stored unchecked into the typed fields.
     */
    public ApplicationDependencies(javax.inject.Provider applicationRepositoryProvider, OrderInteractorProvider applicationDetailInteractorProvider, javax.inject.Provider applicationInteractorProvider, javax.inject.Provider errorMessageFactoryProvider, dagger.internal.InstanceFactory contextProvider, javax.inject.Provider appConfigProvider) {
        this.applicationRepository = applicationRepositoryProvider;
        this.applicationDetailInteractor = applicationDetailInteractorProvider;
        this.applicationInteractor = applicationInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.context = contextProvider;
        this.appConfig = appConfigProvider;
    }
}
