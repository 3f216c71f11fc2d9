package com.evrevex.mobileagent.ui;

import app.order2.OrderInteractor;
import app.ui.ApplicationDependencies;

import android.content.Context;

/**
 * Takes applicationId and launchEdit from the caller. Every other dependency comes from
 * ApplicationDependencies providers.
 */
public final class DefaultApplicationDetailPresenterFactory implements ApplicationDetailPresenter.PresenterFactory {
    private final ApplicationDependencies delegateFactory;

    public DefaultApplicationDetailPresenterFactory(final ApplicationDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ApplicationDetailPresenter create(final String applicationId, final boolean launchEdit) {
        // Providers are read on every create call. The context is taken from the provider's
        // instance field rather than through get().
        final ApplicationDependencies provider = this.delegateFactory;

        return new ApplicationDetailPresenter(
                applicationId,
                launchEdit,
                provider.applicationRepositoryProvider.get(),
                (OrderInteractor) provider.orderInteractorProvider.get(),
                provider.applicationInteractorProvider.get(),
                provider.errorMessageFactoryProvider.get(),
                (Context) provider.contextProvider.instance,
                provider.serverMockPrefsProvider.get()
        );
    }
}
