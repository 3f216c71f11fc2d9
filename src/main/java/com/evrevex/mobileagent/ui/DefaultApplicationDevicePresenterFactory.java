/*
 * Builds an ApplicationDevicePresenter for an application id. The device interactor and the
 * context are taken from ApplicationDeviceProviders on each create call.
 */
package com.evrevex.mobileagent.ui;

import app.order2.ProviderHolder;
import app.ui.ApplicationDeviceProviders;

import android.content.Context;

public final class DefaultApplicationDevicePresenterFactory implements ApplicationDevicePresenter.Factory {
    private final ApplicationDeviceProviders delegateFactory;

    public DefaultApplicationDevicePresenterFactory(final ApplicationDeviceProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ApplicationDevicePresenter create(final String applicationId) {
        final ApplicationDeviceProviders provider = this.delegateFactory;

        // The interactor provider's result is cast to ProviderHolder and the context provider's
        // result to Context; any other type throws ClassCastException when the presenter is
        // created.
        return new ApplicationDevicePresenter(
                applicationId,
                (ProviderHolder) provider.applicationDeviceInteractorProvider.get(),
                (Context) provider.contextProvider.get()
        );
    }
}
