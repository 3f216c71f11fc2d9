/*
 * Holds five providers for the typed-service presenter's dependencies; all are assigned once in
 * the constructor and kept in final fields. Only the application repository provider carries a
 * type argument; the other four are raw, so their element types go unchecked here.
 */
package app.service.config2;

import javax.inject.Provider;
import app.repository.ApplicationRepository;

public final class TypedServicePresenterFactory {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider orderInfoInteractorProvider;
    public final Provider servicesInteractorProvider;
    public final Provider technologiesInteractorProvider;
    public final Provider contextProvider;

    /**
     * The argument order differs from the field declaration order; each argument is assigned to
     * the field with the same name.
     */
    public TypedServicePresenterFactory(Provider applicationRepositoryProvider,
                                        Provider servicesInteractorProvider,
                                        Provider technologiesInteractorProvider,
                                        Provider orderInfoInteractorProvider,
                                        Provider contextProvider) {

        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.technologiesInteractorProvider = technologiesInteractorProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.contextProvider = contextProvider;
    }
}
