/*
 * Injection provider that assembles a NewApplicationInteractor from six dependencies. Each get()
 * resolves every dependency again and builds a new interactor, so whether the dependencies are
 * shared between interactors is up to the providers it was given.
 */
package app.order2;

import app.data.RequestCache;
import interactor.EquipmentInteractor;
import app.equipment.EquipmentInteractorProvider;
import app.concurrent.AppContextHolder;
import app.repository.ApplicationRepository;

public final class NewApplicationInteractorProvider implements javax.inject.Provider {

    /**
     * The constructor receives these three providers untyped and stores them as typed fields, so a
     * provider of the wrong type fails only when get() uses its value.
     */
    public final javax.inject.Provider<RequestCache> providerProvider;
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<AppContextHolder> resourcesProvider;
    /**
     * These three are factory classes, and get() casts each of their get() results to its
     * interactor type.
     */
    public final ServiceOptionsInteractorFactory optionsInteractorProvider;
    public final EquipmentInteractorProvider equipmentInteractorProvider;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractorProvider;

    public NewApplicationInteractorProvider(javax.inject.Provider providerProvider,
            javax.inject.Provider applicationRepositoryProvider,
            javax.inject.Provider resourcesProvider,
            ServiceOptionsInteractorFactory optionsInteractorProvider,
            EquipmentInteractorProvider equipmentInteractorProvider,
            TechCapabilityInteractorProvider technicalCapabilityInteractorProvider) {
        this.providerProvider = providerProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.resourcesProvider = resourcesProvider;
        this.optionsInteractorProvider = optionsInteractorProvider;
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.technicalCapabilityInteractorProvider = technicalCapabilityInteractorProvider;
    }

    @Override
    public final Object get() {
        // The dependencies are resolved in the order of the interactor's constructor parameters
        // and passed straight through.
        RequestCache provider = providerProvider.get();
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        AppContextHolder resources = resourcesProvider.get();
        ServiceOptionsInteractor optionsInteractor = (ServiceOptionsInteractor) optionsInteractorProvider.get();
        EquipmentInteractor equipmentInteractor = (EquipmentInteractor) equipmentInteractorProvider.get();
        TechCapabilityInteractor technicalCapabilityInteractor =
                (TechCapabilityInteractor) technicalCapabilityInteractorProvider.get();
        return new NewApplicationInteractor(provider, applicationRepository, resources, optionsInteractor, equipmentInteractor, technicalCapabilityInteractor);
    }
}
