package com.evrevex.mobileagent.ui.feature.passwordchange;

import app.ui.ErrorMessageResolver;

import android.app.Application;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.ContextHolder;

import app.order2.WorkerSessionRepository;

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
}
