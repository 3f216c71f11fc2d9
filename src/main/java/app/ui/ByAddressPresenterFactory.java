/*
 * Provider that builds a new ByAddressPresenter on each get() call from eight dependencies. Seven
 * come from injected providers, and AddressMapper is created directly. Two constructors fill the
 * same seven fields with different parameter orders. get() casts each field's result, so what a
 * field must hold is fixed by its cast in get(), not by its name.
 */
package app.ui;

import app.application.logic.RepositoryHolderProvider;
import app.coordinator.Coordinator;
import app.coordinator.CoordinatorProvider;
import app.mapping.AddressMapper;
import app.mapping.TechnologyInfoMapper;
import app.mapping.TechnologyInfoMapperProvider;
import app.order2.ConnectionAddressHolder;
import app.order2.TechCapabilityInteractor;
import app.order2.TechCapabilityInteractorProvider;
import javax.inject.Provider;
import javax.inject.Provider;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import com.evrevex.mobileagent.ui.ByAddressPresenter;

public final class ByAddressPresenterFactory implements Provider {

    /**
     * Raw Provider fields. The casts in get() require userInteractorProvider to yield an
     * ApplicationRepository, applicationRepositoryProvider a RegionRepository,
     * errorMessageFactoryProvider a ConnectionAddressHolder and routerProvider an
     * ErrorMessageResolver.
     */
    public final Provider userInteractorProvider;
    public final Provider applicationRepositoryProvider;
    public final Provider errorMessageFactoryProvider;
    /**
     * Must be a TechCapabilityInteractorProvider at runtime, because get() downcasts it; the first
     * constructor accepts it typed as RepositoryHolderProvider.
     */
    public final Provider applicationInteractorProvider;
    /**
     * Must be a TechnologyInfoMapperProvider at runtime; get() downcasts it to obtain the
     * TechnologyInfoMapper.
     */
    public final Provider contextProvider;
    public final Provider routerProvider;
    public final CoordinatorProvider coordinatorProvider;

    /**
     * Parameters here are not in get()'s order, so a provider passed in one slot lands in a
     * differently named field; for example, the routerProvider argument must supply the
     * ErrorMessageResolver.
     */
    public ByAddressPresenterFactory(Provider userInteractorProvider,
                                     RepositoryHolderProvider applicationInteractorProvider,
                                     Provider applicationRepositoryProvider,
                                     Provider errorMessageFactoryProvider,
                                     Provider routerProvider,
                                     CoordinatorProvider coordinatorProvider,
                                     Provider contextProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Providers are queried once per presenter built, in the same order as the presenter's
        // constructor arguments.
        ApplicationRepository userInteractor = (ApplicationRepository) userInteractorProvider.get();
        RegionRepository applicationInteractor = (RegionRepository) applicationRepositoryProvider.get();
        ConnectionAddressHolder applicationRepository = (ConnectionAddressHolder) errorMessageFactoryProvider.get();
        TechCapabilityInteractor techCapabilityInteractor = (TechCapabilityInteractor) ((TechCapabilityInteractorProvider) applicationInteractorProvider).get();
        // AddressMapper has no provider and is created fresh for each presenter.
        AddressMapper addressDataMapper = new AddressMapper();
        TechnologyInfoMapper technologyInfoModelDataMapper = (TechnologyInfoMapper) ((TechnologyInfoMapperProvider) contextProvider).get();
        ErrorMessageResolver errorMessageFactory = (ErrorMessageResolver) routerProvider.get();
        Coordinator coordinator = (Coordinator) coordinatorProvider.get();

        return new ByAddressPresenter(userInteractor,
                applicationInteractor,
                applicationRepository,
                techCapabilityInteractor,
                addressDataMapper,
                technologyInfoModelDataMapper,
                errorMessageFactory,
                coordinator);
    }

    /**
     * Parameter order here follows the presenter's argument order, from repository to coordinator,
     * without the mapper it builds itself; each parameter is stored in the field whose cast in
     * get() expects that type.
     */
    public ByAddressPresenterFactory(Provider applicationRepositoryProvider,
                                     Provider directoryRepositoryProvider,
                                     Provider addressInteractorProvider,
                                     TechCapabilityInteractorProvider technicalCapabilityInteractorProvider,
                                     TechnologyInfoMapperProvider addressDataMapperProvider,
                                     Provider technologyInfoModelDataMapperProvider,
                                     CoordinatorProvider errorMessageFactoryProvider) {
        this.userInteractorProvider = applicationRepositoryProvider;
        this.applicationRepositoryProvider = directoryRepositoryProvider;
        this.errorMessageFactoryProvider = addressInteractorProvider;
        this.applicationInteractorProvider = technicalCapabilityInteractorProvider;
        this.contextProvider = addressDataMapperProvider;
        this.routerProvider = technologyInfoModelDataMapperProvider;
        this.coordinatorProvider = errorMessageFactoryProvider;
    }
}
