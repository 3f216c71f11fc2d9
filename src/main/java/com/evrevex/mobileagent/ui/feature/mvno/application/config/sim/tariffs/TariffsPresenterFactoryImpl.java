/*
 * Builds a TariffsPresenter for the tariffs screen. Each create call asks the delegate's providers
 * for an interactor and an error message resolver, then passes them with the SIM card to the
 * presenter's constructor.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import app.ui.ErrorMessageResolver;

import app.application.logic.TariffsInteractor;

import app.concurrent.AppContextHolder;

import tariffsview.TariffsPresenterProviders;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

public final class TariffsPresenterFactoryImpl implements TariffsPresenter.Factory {
    public final TariffsPresenterProviders delegateFactory;

    public TariffsPresenterFactoryImpl(TariffsPresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public TariffsPresenter create(SimCard simCard) {
        // The interactor provider's value is cast to TariffsInteractor, so it must supply that
        // type or create throws ClassCastException.
        TariffsInteractor interactor = (TariffsInteractor) delegateFactory.interactorProvider.get();
        ErrorMessageResolver errorMessageFactory = delegateFactory.errorMessageFactoryProvider.get();
        AppContextHolder resources = delegateFactory.resourceProviderProvider.get();
        return new TariffsPresenter(interactor, errorMessageFactory, simCard);
    }
}
