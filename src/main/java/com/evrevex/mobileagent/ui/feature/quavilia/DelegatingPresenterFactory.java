/*
 * Builds a QuaviLiaPresenter on each call by taking its four dependencies from the providers held
 * in a QuaviLiaPresenterFactory, so each presenter is wired with whatever those providers return
 * at that moment.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceType;

import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;

import app.repository.ApplicationRepository;

import app.quavilia.QuaviLiaPresenterFactory;

public final class DelegatingPresenterFactory implements QuaviLiaPresenter.PresenterFactory {

    /**
     * Source of the providers read on every createPresenter call; set once by the constructor.
     */
    public final QuaviLiaPresenterFactory providers;

    public DelegatingPresenterFactory(QuaviLiaPresenterFactory delegateFactory) {
        this.providers = delegateFactory;
    }

    @Override
    public final QuaviLiaPresenter createPresenter(ServiceType serviceType) {
        QuaviLiaPresenterFactory f = this.providers;

        // Each provider is asked again on every call, and the casts mean a provider that returns
        // another type fails here with ClassCastException.
        TariffPlansInteractor tariffsInteractor = (TariffPlansInteractor) f.tariffsInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = f.errorMessageFactoryProvider.get();
        ApplicationServicesInteractor servicesInteractor = (ApplicationServicesInteractor) f.servicesInteractorProvider.get();
        ApplicationRepository applicationRepository = f.applicationRepositoryProvider.get();

        return new QuaviLiaPresenter(
                tariffsInteractor,
                errorMessageFactory,
                servicesInteractor,
                applicationRepository);
    }

}
