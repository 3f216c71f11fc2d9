/*
 * Builds an InternetPresenter for a given service type from the providers held by a
 * ServicesPresenterProviders instance. The presenter's collaborators come from those providers,
 * while the caller supplies the service type. Each create call asks the providers for values and
 * passes the repository, both interactors, the context and the service type to the presenter
 * constructor.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.config2.ServerMockPrefs;
import app.repository.ApplicationRepository;
import app.services2.ServicesPresenterProviders;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class DelegatingPresenterFactory implements InternetPresenter.InternetPresenterFactory {

    public final ServicesPresenterProviders delegateFactory;

    public DelegatingPresenterFactory(ServicesPresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final InternetPresenter create(ServiceTypeInfo serviceType) {
        ServicesPresenterProviders factory = delegateFactory;
        // The casts below fail with ClassCastException if a provider yields a value of another
        // type.
        ApplicationRepository repository = factory.applicationRepositoryProvider.get();
        ApplicationServicesInteractor servicesInteractor =
                (ApplicationServicesInteractor) factory.servicesInteractorProvider.get();
        NewApplicationInteractor technologiesInteractor =
                (NewApplicationInteractor) factory.technologiesInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = factory.errorMessageFactoryProvider.get();
        Context context = (Context) factory.contextProvider.get();
        ServerMockPrefs appConfig = factory.appConfigProvider.get();
        return new InternetPresenter(
            repository,
            servicesInteractor,
            technologiesInteractor,
            context,
            serviceType);
    }
}
