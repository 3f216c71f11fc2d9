/*
 * Creates SummaryPresenter instances for one application id, failure flag and tab mode. Each
 * create call pulls the repository, interactor, error-message resolver and context from the
 * SummaryDependencies providers.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import app.mvno.summary.SummaryDependencies;

import app.ui.ErrorMessageResolver;

import app.application.logic.RepositoryHolder;

import app.documents.contract.ApplicationRepository;

import android.content.Context;

public final class SummaryPresenterFactory implements SummaryPresenter.Factory {

    public final SummaryDependencies delegates;

    public SummaryPresenterFactory(SummaryDependencies delegates) {
        this.delegates = delegates;
    }

    @Override
    public final SummaryPresenter create(String applicationId, boolean failed, boolean tabMode) {
        // Every provider's get is called again on each create, so whether presenters share these
        // objects depends on the providers.
        ApplicationRepository repository = this.delegates.applicationRepository.get();
        // This provider and the context provider return untyped values, so the casts throw
        // ClassCastException if they hold anything else.
        RepositoryHolder interactor = (RepositoryHolder) this.delegates.applicationInteractor.get();
        ErrorMessageResolver errorMessageFactory = this.delegates.errorMessageFactory.get();
        // The context is the application, which the instance provider holds.
        Context context = (Context) this.delegates.contextProvider.get();
        return new SummaryPresenter(repository, interactor, errorMessageFactory, context, applicationId, failed, tabMode);
    }
}
