/*
 * Builds an IptvPresenter for one service type from the providers in
 * ServicesPresenterDependencies. Each create call asks every provider again. The presenter
 * receives the repository, the services and technologies interactors, the context and the caller's
 * service type. The error resolver and config are fetched on each call but are not passed to the
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;

import app.repository.ApplicationRepository;

import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;

import app.config2.ServerMockPrefs;

import app.services3.ServicesPresenterDependencies;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class IptvPresenterFactoryImpl implements IptvPresenter.PresenterFactory {

    public final ServicesPresenterDependencies dependencies;

    public IptvPresenterFactoryImpl(ServicesPresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final IptvPresenter create(ServiceTypeInfo serviceType) {
        ServicesPresenterDependencies dep = this.dependencies;
        ApplicationRepository applicationRepository = dep.applicationRepositoryProvider.get();
        // The two interactor providers are cast to the concrete types the presenter constructor
        // takes.
        ApplicationServicesInteractor servicesInteractor =
                (ApplicationServicesInteractor) dep.servicesInteractorProvider.get();
        NewApplicationInteractor technologiesInteractor =
                (NewApplicationInteractor) dep.technologiesInteractorProvider.get();
        ErrorMessageResolver errorMessageResolver = dep.errorMessageFactoryProvider.get();
        Context context = (Context) dep.contextProvider.get();
        ServerMockPrefs configRepository = dep.appConfigProvider.get();
        // The presenter's constructor registers its listeners on this repository, so each created
        // presenter must reach onDestroy to remove them.
        return new IptvPresenter(applicationRepository, servicesInteractor, technologiesInteractor,
                context, serviceType);
    }
}
