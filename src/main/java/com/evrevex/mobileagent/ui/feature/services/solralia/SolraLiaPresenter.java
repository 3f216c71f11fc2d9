package com.evrevex.mobileagent.ui.feature.services.solralia;


import app.ui.ErrorMessageResolver;

import bolts.Task;

import java.util.List;

import services.view.ServicesView;

import com.evrevex.mobileagent.presenter.BasePresenter;

import app.order2.ExistingServicesInteractor;

import moxy.InjectViewState;

/**
 * Loads the connected services for the view. contactPhoneSet is passed unchanged to the
 * interactor.
 */
@InjectViewState
public class SolraLiaPresenter extends BasePresenter<ServicesView> {

    public final ExistingServicesInteractor solraLiaInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final boolean contactPhoneSet;

    public SolraLiaPresenter(ExistingServicesInteractor solraLiaInteractor,
                                      ErrorMessageResolver errorMessageFactory,
                                      boolean contactPhoneSet) {
        this.solraLiaInteractor = solraLiaInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.contactPhoneSet = contactPhoneSet;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Shows loading before the request so the view has a state while it runs. This runs once
        // per presenter, so a reattached view gets the replayed state and no new load. The
        // continuation runs on Task.UI_THREAD_EXECUTOR so the callback can update the view state on the
        // main thread.
        getViewState().showLoading();
        // The load result is delivered back to this presenter
        solraLiaInteractor.loadServiceInfoModels(contactPhoneSet)
                .continueWith(this::onServicesLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded services listed, or the error state with the reason. */
    public final Object onServicesLoaded(Task task) {
        SolraLiaPresenter solraLiaPresenter = this;
        // On the task.isFaulted() path both the error state and a message built from task.getError() are
        // shown.
        if (!task.isFaulted()) {
            solraLiaPresenter.getViewState().showData((List) task.getResult());
        } else {
            solraLiaPresenter.getViewState().showError();
            solraLiaPresenter.getViewState().showErrorMessage(solraLiaPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /**
     * contactPhoneSet is only known from the fragment's arguments, so it is passed at creation
     * time. The other dependencies come from injection.
     */
    public interface SolraLiaPresenterFactory {
        SolraLiaPresenter create(boolean contactPhoneSet);
    }
}
