/*
 * Builds a LockPinPresenter for a given PinMode, taking its four remaining constructor arguments
 * from PinCodeDependencies providers.
 */
package com.evrevex.mobileagent.ui.feature.pincode;

import app.navigation.HomeNavigator;

import android.content.Context;

import app.order2.StateDelegate;
import app.order2.WorkerSessionRepository;

import app.lockpin.PinMode;
import app.lockpin.PinCodeDependencies;

public final class LockPinPresenterFactory implements LockPinPresenter.Factory {

    public final PinCodeDependencies delegateFactory;

    public LockPinPresenterFactory(PinCodeDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public LockPinPresenter create(PinMode mode1) {
        // Each create call invokes get on all four providers, and the last value is cast to
        // Context.
        PinCodeDependencies allUsersDelegate = delegateFactory;
        StateDelegate stateDelegate = allUsersDelegate.userInteractor.get();
        WorkerSessionRepository repository = allUsersDelegate.router.get();
        HomeNavigator router = allUsersDelegate.context.get();
        Context context = (Context) allUsersDelegate.pinCodeInteractor.get();
        return new LockPinPresenter(mode1, stateDelegate, repository, router, context);
    }
}
