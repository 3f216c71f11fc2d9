package com.evrevex.mobileagent.ui.feature.passwordchange;

import app.ui.ErrorMessageResolver;

import android.app.Application;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.ContextHolder;

import app.order2.WorkerSessionRepository;

import bolts.Task;

import moxy.InjectViewState;

import ui.password.PasswordView;

/**
 * Holds the collaborators that SubmitClickListener uses. They are public fields filled by
 * PasswordChangeFragment$$PresentersBinder, not constructor arguments.
 */
@InjectViewState
public class PasswordChangePresenter extends BasePresenter<PasswordView> {

    public WorkerSessionRepository changePasswordInteractor;
    public ContextHolder contextProvider;
    public ErrorMessageResolver errorFactory;
    public Application application;

    /**
     * Runs on the UI thread when the change request ends: success hands the new password to the
     * view, a failure is shown as a toast.
     */
    public final Object onPasswordChangeResult(Task task, String newPassword) {
        getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
            getViewState().changeSuccessful(newPassword);
        } else {
            String errorMessage = errorFactory.create(task.getError());
            getViewState().showToast(errorMessage);
        }
        return null;
    }
}
