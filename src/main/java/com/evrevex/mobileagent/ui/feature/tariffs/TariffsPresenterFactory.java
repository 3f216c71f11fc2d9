/*
 * Creates a tariffs presenter for a service type and id. It takes the tariff plans interactor, the
 * error message resolver and the services interactor from a dependency bundle's providers.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceType;

import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;

import tariffsmvp.TariffsDependencies;

public final class TariffsPresenterFactory implements TariffsPresenter.Factory {
    public final TariffsDependencies providers;

    public TariffsPresenterFactory(TariffsDependencies providers) {
        this.providers = providers;
    }

    @Override
    public final TariffsPresenter create(ServiceType serviceType, int serviceId) {
        TariffsDependencies dependencies = providers;
        // Every create() asks the providers again. The casts narrow what the providers return, and
        // a provider bound to another type fails here with ClassCastException.
        TariffPlansInteractor tariffPlansInteractor = (TariffPlansInteractor) dependencies.tariffsInteractorProvider.get();
        ErrorMessageResolver errorMessageResolver = dependencies.errorMessageFactoryProvider.get();
        ApplicationServicesInteractor servicesInteractor = (ApplicationServicesInteractor) dependencies.servicesInteractorProvider.get();
        return new TariffsPresenter(serviceType, serviceId, tariffPlansInteractor, errorMessageResolver, servicesInteractor);
    }
}
