/*
 * Builds a ChooseNewApplicationTypePresenter for a given connection address by pulling each
 * dependency from the providers held by a ByAddressPresenterFactory.
 */
package com.evrevex.mobileagent.ui;

import javax.inject.Provider;
import app.application.logic.RepositoryHolderProvider;
import app.ui.ByAddressPresenterFactory;

import android.content.Context;

import app.navigation.MainNavigator;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

public final class ChooseNewApplicationTypePresenterFactory implements ChooseNewApplicationTypePresenter.PresenterFactory {

    /**
     * Holds the providers; createPresenter reads its fields directly, so it must not be null when
     * a presenter is created.
     */
    public final ByAddressPresenterFactory delegateFactory;

    public ChooseNewApplicationTypePresenterFactory(ByAddressPresenterFactory theDelegateFactory) {
        delegateFactory = theDelegateFactory;
    }

    @Override
    public ChooseNewApplicationTypePresenter createPresenter(ConnectionAddress address) {
        // The providers are queried again on every call. The two casts assume the interactor and
        // context providers are RepositoryHolderProvider and Provider; any other type
        // throws ClassCastException.
        return new ChooseNewApplicationTypePresenter(
                (WorkerSessionRepository) delegateFactory.userInteractorProvider.get(),
                ((RepositoryHolderProvider) delegateFactory.applicationInteractorProvider).get(),
                (ApplicationRepository) delegateFactory.applicationRepositoryProvider.get(),
                (ErrorMessageResolver) delegateFactory.errorMessageFactoryProvider.get(),
                (MainNavigator) delegateFactory.routerProvider.get(),
                delegateFactory.coordinatorProvider.get(),
                (Context) ((Provider) delegateFactory.contextProvider).get(),
                address);
    }

}
