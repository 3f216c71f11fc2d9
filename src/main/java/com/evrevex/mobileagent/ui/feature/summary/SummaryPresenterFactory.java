/*
 * Builds a summary presenter for the given app properties. It pulls one value from each provider
 * held in a dependency bundle and passes them, with the properties, to the presenter's
 * constructor.
 */
package com.evrevex.mobileagent.ui.feature.summary;

import app.mappers.SummaryDependencies;

import app.ui.AppProperties;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import app.order2.OrderInteractor2;
import app.order2.TechCapabilityInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;

import app.repository.ApplicationRepository;

import app.task.TaskTracker;
import app.config2.ServerMockPrefs;

public final class SummaryPresenterFactory implements SummaryPresenter.PresenterFactory {
    public final SummaryDependencies providers;

    public SummaryPresenterFactory(SummaryDependencies providers) {
        this.providers = providers;
    }

    @Override
    public final SummaryPresenter create(AppProperties appProperties) {
        // Every provider is asked again on each create() call, so whether two presenters share an
        // instance depends on how each provider is set up.
        SummaryDependencies dependencies = providers;
        ApplicationRepository applicationRepository = dependencies.applicationRepositoryProvider.get();
        OrderInteractor2 applicationInteractor = dependencies.applicationInteractorProvider.get();
        // The cast narrows what this provider returns; a provider bound to another type fails here
        // with ClassCastException, before the presenter is built.
        TechCapabilityInteractor technicalCapabilityInteractor = (TechCapabilityInteractor) dependencies.technicalCapabilityInteractorProvider.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) dependencies.orderInfoInteractorProvider.get();
        WorkerSessionRepository userInteractor = dependencies.userInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = dependencies.errorMessageFactoryProvider.get();
        Context context = (Context) dependencies.contextProvider.get();
        TaskTracker awaiter = dependencies.awaiterProvider.get();
        ServerMockPrefs appConfig = dependencies.appConfigProvider.get();
        // Argument order must follow the presenter constructor's parameter order, with the
        // caller's app properties last.
        return new SummaryPresenter(applicationRepository, applicationInteractor, technicalCapabilityInteractor, orderInfoInteractor, userInteractor, errorMessageFactory, context, awaiter, appConfig, appProperties);
    }
}
