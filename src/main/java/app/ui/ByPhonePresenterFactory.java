/*
 * Provider that assembles a new ByPhonePresenter on each get(). It pulls dependencies from the
 * injected providers, creates an AddressMapper directly and passes six arguments in constructor
 * order. What each field supplies is set by its generic type or by the cast in get(), not by its
 * name.
 */
package app.ui;

import com.evrevex.mobileagent.ui.ByPhonePresenter;

import app.coordinator.CoordinatorProvider;
import app.mapping.AddressMapper;
import app.mapping.TechnologyInfoMapper;
import app.mapping.TechnologyInfoMapperProvider;
import app.order2.ConnectionAddressHolder;
import app.order2.TechCapabilityInteractor;
import app.order2.TechCapabilityInteractorProvider;
import javax.inject.Provider;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;

public final class ByPhonePresenterFactory implements Provider {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<RegionRepository> directoryRepositoryProvider;
    public final Provider<ConnectionAddressHolder> addressInteractorProvider;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractorProvider;
    /**
     * Supplies the TechnologyInfoMapper; get() downcasts its result.
     */
    public final TechnologyInfoMapperProvider addressDataMapperProvider;
    /**
     * Its generic type fixes it as the ErrorMessageResolver source.
     */
    public final Provider<ErrorMessageResolver> technologyInfoModelDataMapperProvider;
    public final CoordinatorProvider errorMessageFactoryProvider;

    /**
     * Parameters are stored one-to-one in the same-named fields, in the order that
     * ByAddressPresenterFactory's second constructor also uses.
     */
    public ByPhonePresenterFactory(Provider<ApplicationRepository> applicationRepositoryProvider,
                                   Provider<RegionRepository> directoryRepositoryProvider,
                                   Provider<ConnectionAddressHolder> addressInteractorProvider,
                                   TechCapabilityInteractorProvider technicalCapabilityInteractorProvider,
                                   TechnologyInfoMapperProvider addressDataMapperProvider,
                                   Provider<ErrorMessageResolver> technologyInfoModelDataMapperProvider,
                                   CoordinatorProvider errorMessageFactoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.addressInteractorProvider = addressInteractorProvider;
        this.technicalCapabilityInteractorProvider = technicalCapabilityInteractorProvider;
        this.addressDataMapperProvider = addressDataMapperProvider;
        this.technologyInfoModelDataMapperProvider = technologyInfoModelDataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public Object get() {
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        RegionRepository directoryRepository = directoryRepositoryProvider.get();
        ConnectionAddressHolder addressInteractor = addressInteractorProvider.get();
        // The interactor and mapper providers carry no generic type, so their results are cast
        // here; a provider of another type fails with ClassCastException at this point.
        TechCapabilityInteractor techCapabilityInteractor = (TechCapabilityInteractor) technicalCapabilityInteractorProvider.get();
        // AddressMapper is built here rather than injected, so each presenter gets its own
        // instance.
        AddressMapper addressDataMapper = new AddressMapper();
        TechnologyInfoMapper technologyInfoModelDataMapper = (TechnologyInfoMapper) addressDataMapperProvider.get();
        ErrorMessageResolver errorMessageFactory = (ErrorMessageResolver) technologyInfoModelDataMapperProvider.get();
        errorMessageFactoryProvider.get();

        // Argument order must match ByPhonePresenter's constructor: region repository, address
        // holder, interactor, the two mappers, then the error resolver.
        return new ByPhonePresenter(directoryRepository,
                addressInteractor,
                techCapabilityInteractor,
                addressDataMapper,
                technologyInfoModelDataMapper,
                errorMessageFactory);
    }
}
