/*
 * Builds a ServicesChoosePresenter from a screen's AppProperties plus ten objects taken from the
 * ServicesDependencies providers. These are the context, the error factory, the application
 * repository and interactor, the services and existing-services interactors, the order-info
 * interactor, the bus, the sdk and the app config, each fetched on every create call.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.ui.AppProperties;
import app.ui.services.ServicesDependencies;

import android.content.Context;

public final class ServicesChoosePresenterFactory implements ServicesChoosePresenter.PresenterFactory {
    public final ServicesDependencies delegateFactory;

    public ServicesChoosePresenterFactory(ServicesDependencies servicesDependencies) {
        this.delegateFactory = servicesDependencies;
    }

    @Override
    public ServicesChoosePresenter create(AppProperties appProperties) {
        Context context = (Context) this.delegateFactory.contextProvider.get();
        // The argument order must match the ServicesChoosePresenter constructor exactly, with the
        // context first and appProperties last.
        return new ServicesChoosePresenter(context, this.delegateFactory.errorMessageFactoryProvider.get(), this.delegateFactory.applicationRepositoryProvider.get(), this.delegateFactory.applicationInteractorProvider.get(), this.delegateFactory.servicesInteractorProvider.get(), this.delegateFactory.existingServicesInteractorProvider.get(), this.delegateFactory.orderInfoInteractorProvider.get(), this.delegateFactory.busProvider.get(), this.delegateFactory.sdkProvider.get(), this.delegateFactory.appConfigProvider.get(), appProperties);
    }
}
