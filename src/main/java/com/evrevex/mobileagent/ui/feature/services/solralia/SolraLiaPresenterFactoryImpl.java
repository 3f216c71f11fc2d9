/*
 * Builds SolraLiaPresenter instances. Each create call takes the services interactor and the error
 * message resolver from the shared dependency holder's providers. It adds the contactPhoneSet flag
 * that the fragment binder reads from the arguments.
 */
package com.evrevex.mobileagent.ui.feature.services.solralia;

import app.order2.ExistingServicesInteractor;
import services.view.ServicesPresenterDependencies;

public final class SolraLiaPresenterFactoryImpl implements SolraLiaPresenter.SolraLiaPresenterFactory {

    public final ServicesPresenterDependencies delegateFactory;

    public SolraLiaPresenterFactoryImpl(ServicesPresenterDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final SolraLiaPresenter create(boolean contactPhoneSet) {
        return new SolraLiaPresenter(
                (ExistingServicesInteractor) delegateFactory.solraLiaInteractorProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get(),
                contactPhoneSet);
    }

}
