package app.ui;

import app.config2.ServerMockPrefs;
import app.order2.OrderInteractor2;
import app.order2.OrderInteractorProvider;
import app.repository.ApplicationRepository;

/**
 * Holds providers only and calls no get(), so each dependency is resolved by whoever reads it.
 */
public final class ApplicationDependencies {

    public final V8.d_2<ServerMockPrefs> appConfig;
    public final dagger.internal.InstanceFactory context;
    public final V8.d_2<ErrorMessageResolver> errorMessageFactory;
    public final OrderInteractorProvider applicationDetailInteractor;
    public final V8.d_2<ApplicationRepository> applicationRepository;
    public final V8.d_2<OrderInteractor2> applicationInteractor;

    /**
     * Parameter order differs from field declaration order, so callers must follow this signature.
     */
    public ApplicationDependencies(V8.d_2 applicationRepositoryProvider, OrderInteractorProvider applicationDetailInteractorProvider, V8.d_2 applicationInteractorProvider, V8.d_2 errorMessageFactoryProvider, dagger.internal.InstanceFactory contextProvider, V8.d_2 appConfigProvider) {
        this.applicationRepository = applicationRepositoryProvider;
        this.applicationDetailInteractor = applicationDetailInteractorProvider;
        this.applicationInteractor = applicationInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.context = contextProvider;
        this.appConfig = appConfigProvider;
    }
}
