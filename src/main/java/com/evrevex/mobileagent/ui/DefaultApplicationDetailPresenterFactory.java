/*
 * Builds an ApplicationDetailPresenter for a given application id and launchEdit flag. Each
 * collaborator is pulled from a provider held by ApplicationDependencies. Every create call asks
 * each provider again, so whether two presenters share an instance depends on how those providers
 * supply them.
 */
package com.evrevex.mobileagent.ui;

import app.order2.OrderInteractor;
import app.ui.ApplicationDependencies;

import android.content.Context;

public final class DefaultApplicationDetailPresenterFactory implements ApplicationDetailPresenter.PresenterFactory {
    private final ApplicationDependencies delegateFactory;

    public DefaultApplicationDetailPresenterFactory(final ApplicationDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ApplicationDetailPresenter create(final String applicationId, final boolean launchEdit) {
        // Providers are read on every create call.
        final ApplicationDependencies provider = this.delegateFactory;

        // The arguments must follow the presenter constructor's order. Two provider results are
        // cast, to OrderInteractor and to Context; a provider yielding another type throws
        // ClassCastException here, at creation time.
        return new ApplicationDetailPresenter(
                applicationId,
                launchEdit,
                provider.applicationRepository.get(),
                (OrderInteractor) provider.applicationDetailInteractor.get(),
                provider.applicationInteractor.get(),
                provider.errorMessageFactory.get(),
                (Context) provider.context.get(),
                provider.appConfig.get()
        );
    }
}
