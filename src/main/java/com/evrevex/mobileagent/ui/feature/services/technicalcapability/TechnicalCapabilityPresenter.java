package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

import base.AppContext;

import callbacks.PresenterTaskCallback;

import capability.TechnicalCapabilityView;

import continuations.InteractorContinuation;

import app.ui.ErrorMessageResolver;

import app.order2.TechCapabilityInteractor;

import tasks.AppTask;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

/**
 * Starts loading only in onFirstViewAttach. Views that attach later receive the recorded view
 * state instead of a new load.
 */
@InjectViewState
public class TechnicalCapabilityPresenter extends BasePresenter<TechnicalCapabilityView> {
    public final TechCapabilityInteractor interactor;
    public final AppContext context;
    public final ErrorMessageResolver errorMessages;

    public TechnicalCapabilityPresenter(TechCapabilityInteractor technicalCapabilityInteractor, AppContext context, ErrorMessageResolver errorMessageFactory) {
        this.interactor = technicalCapabilityInteractor;
        this.context = context;
        this.errorMessages = errorMessageFactory;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Progress is shown before the chain starts. The UI-thread callback then handles the
        // result.
        getViewState().showLoading();
        // Starts from the holder's current data as a completed task. The interactor step runs only
        // if that task succeeds, and the callback runs on the UI thread either way.
        AppTask.forResult(interactor.dataHolder.currentData)
                .onSuccessTask(new InteractorContinuation(25, interactor))
                .continueWith(new PresenterTaskCallback(25, this), AppTask.UI_THREAD_EXECUTOR, null);
    }
}
