/*
 * Implements the presenter factory by taking an ApplicationRepositoryHolder and an
 * ErrorMessageResolver from ServicePresenterProvider's providers on each create call.
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import app.order2.ApplicationRepositoryHolder;

import app.service.view.ServicePresenterProvider;

import com.evrevex.mobileagent.io.model.ServiceType;

public final class ServiceAccountsPresenterFactoryImpl implements ServiceAccountsPresenter.ServiceAccountsPresenterFactory {
    public final ServicePresenterProvider delegateFactory;

    public ServiceAccountsPresenterFactoryImpl(ServicePresenterProvider servicePresenterProvider) {
        this.delegateFactory = servicePresenterProvider;
    }

    @Override
    public final ServiceAccountsPresenter create(ServiceType serviceType, int i) {
        ServicePresenterProvider servicePresenterProvider = this.delegateFactory;
        // The service type and id pass through unchanged; the cast assumes that interactorProvider
        // yields an ApplicationRepositoryHolder.
        return new ServiceAccountsPresenter((ApplicationRepositoryHolder) servicePresenterProvider.interactorProvider.get(), servicePresenterProvider.errorMessageFactoryProvider.get(), serviceType, i);
    }
}
