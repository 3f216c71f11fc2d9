/*
 * Builds a TariffOptionsPresenter from the screen's service type, service id and option id. It
 * adds two dependencies from the OptionsDependencies holder: the options interactor and the error
 * message resolver.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceType;

import app.order2.ServiceOptionsInteractor;

import app.search.view.OptionsDependencies;

public final class PresenterFactoryImpl implements TariffOptionsPresenter.PresenterFactory {
    public final OptionsDependencies delegateFactory;

    public PresenterFactoryImpl(OptionsDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final TariffOptionsPresenter create(ServiceType serviceType, int serviceId, String optionId) {
        // Each create call asks the holder's providers again, so the presenter gets whatever
        // instances they return at that moment.
        return new TariffOptionsPresenter((ServiceOptionsInteractor) delegateFactory.optionsInteractor.get(),
                delegateFactory.errorMessageFactory.get(), serviceType, serviceId, optionId);
    }
}
