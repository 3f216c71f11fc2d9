/*
 * Builds a SimCardPresenter for a given application id by taking each dependency from the
 * providers held by a delegate factory of the same simple name in app.simcard. Every create call
 * asks those providers again. The interactor and repository holder come back untyped and are cast.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import app.application.logic.RepositoryHolder;
import app.application.logic.SimCardInteractor;
import app.concurrent.AppContextHolder;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class SimCardPresenterFactory implements SimCardPresenter.Factory {

    public final app.simcard.SimCardPresenterFactory delegateFactory;

    public SimCardPresenterFactory(app.simcard.SimCardPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final SimCardPresenter create(String applicationId) {
        app.simcard.SimCardPresenterFactory delegateFactory = this.delegateFactory;
        // A ClassCastException is thrown here if a provider supplies a different type.
        SimCardInteractor interactor = (SimCardInteractor) delegateFactory.interactor.get();
        RepositoryHolder applicationInteractor = (RepositoryHolder) delegateFactory.applicationInteractor.get();
        ApplicationRepository applicationRepository = delegateFactory.applicationRepository.get();
        ErrorMessageResolver errorMessageFactory = delegateFactory.errorMessageFactory.get();
        AppContextHolder resources = delegateFactory.resources.get();
        // Arguments follow the constructor's order: interactor, repository holder, repository,
        // error resolver, context holder, then the id.
        return new SimCardPresenter(interactor, applicationInteractor, applicationRepository, errorMessageFactory, resources, applicationId);
    }
}
