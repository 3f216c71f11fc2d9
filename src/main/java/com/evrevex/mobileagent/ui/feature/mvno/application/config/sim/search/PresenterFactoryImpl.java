/*
 * Builds a SimCardSearchPresenter for a given search type and SIM card, taking the interactor and
 * the error message resolver from the providers held in PresenterDependencies each time create is
 * called.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import simsearch.PresenterDependencies;
import simsearch.SearchType;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import app.application.logic.ApplicationSimState;

public final class PresenterFactoryImpl implements SimCardSearchPresenter.PresenterFactory {
    public final PresenterDependencies dependencies;

    public PresenterFactoryImpl(PresenterDependencies presenterDependencies) {
        this.dependencies = presenterDependencies;
    }

    @Override // com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchPresenter.PresenterFactory
    public SimCardSearchPresenter create(SearchType searchType, SimCard simCard) {
        PresenterDependencies presenterDependencies = this.dependencies;
        // The interactor provider's value is cast to ApplicationSimState, so a provider yielding
        // any other type fails here with a ClassCastException.
        return new SimCardSearchPresenter(simCard, searchType, (ApplicationSimState) presenterDependencies.interactorProvider.get(), presenterDependencies.errorMessageResolverProvider.get());
    }
}
