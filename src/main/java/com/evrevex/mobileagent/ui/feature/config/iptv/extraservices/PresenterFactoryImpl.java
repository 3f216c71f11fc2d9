/*
 * Builds ExtraServicesPresenter instances. On each create call it takes a repository and an error
 * resolver from the dependency providers and passes on the service type and the group id the
 * caller supplies.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import app.extraservice.ExtraServiceDependencies;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class PresenterFactoryImpl implements ExtraServicesPresenter.PresenterFactory {
    public final ExtraServiceDependencies dependencies;

    public PresenterFactoryImpl(ExtraServiceDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ExtraServicesPresenter create(ServiceTypeInfo serviceTypeInfo, String str) {
        return new ExtraServicesPresenter(this.dependencies.applicationRepositoryProvider.get(), this.dependencies.errorMessageFactoryProvider.get(), serviceTypeInfo, str);
    }
}
