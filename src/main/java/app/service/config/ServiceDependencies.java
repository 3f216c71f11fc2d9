/*
 * Holds the five providers for the service configuration screen together, storing each argument
 * unchanged in a public final field.
 */
package app.service.config;

import app.order2.InteractorProvider;
import app.order2.OrderInteractorProvider;
import app.repository.ApplicationRepository;

public final class ServiceDependencies {
    public final javax.inject.Provider<ApplicationRepository> applicationRepository;
    public final OrderInteractorProvider servicesInteractor;
    public final InteractorProvider orderInfoInteractor;
    public final ContextBoundFactory commonServiceDataMapper;
    public final dagger.internal.InstanceFactory contextProvider;
    /**
     * The repository provider arrives as a raw Provider and is assigned to a typed field. The
     * commonServiceDataMapper slot takes a ContextBoundFactory, which builds a new mapper on each
     * get.
     */
    public ServiceDependencies(javax.inject.Provider applicationRepositoryProvider, OrderInteractorProvider servicesInteractorProvider, InteractorProvider orderInfoInteractorProvider, ContextBoundFactory commonServiceDataMapperProvider, dagger.internal.InstanceFactory contextProvider) {
        this.applicationRepository = applicationRepositoryProvider;
        this.servicesInteractor = servicesInteractorProvider;
        this.orderInfoInteractor = orderInfoInteractorProvider;
        this.commonServiceDataMapper = commonServiceDataMapperProvider;
        this.contextProvider = contextProvider;
    }

}
