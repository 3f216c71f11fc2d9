package com.evrevex.mobileagent.ui.feature.passwordchange;

import listeners.TaskContinuation;

import app.ui.DisplayFormats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import tasks.TaskExecutors;

import com.evrevex.mobileagent.net.entity.ChangePasswordRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;

import continuations.ResultContinuation;

import app.order2.WorkerSessionRepository;

/**
 * Submit handler for the password form. It checks the fields in order and sends the change request
 * only over a connected network.
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final PasswordChangeFragment fragment;

    public SubmitClickListener(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PasswordChangeFragment fragment = this.fragment;
        // Focus leaves all fields first, so a following show*Error call can move it to the field
        // in error.
        fragment.oldPasswordField.clearFocus();
        fragment.newPasswordField.clearFocus();
        fragment.confirmPasswordField.clearFocus();
        PasswordChangePresenter presenter = fragment.presenter;
        String oldPassword = DisplayFormats.getTextValue(fragment.oldPasswordField);
        String newPassword = DisplayFormats.getTextValue(fragment.newPasswordField);
        String again = DisplayFormats.getTextValue(fragment.confirmPasswordField);
        // Only the first empty field is reported; later fields are checked only once it is filled.
        if (JsonStringUtils.isEmpty(oldPassword)) {
            presenter.getViewState().showPasswordError("Введите старый пароль");
            return;
        }
        if (JsonStringUtils.isEmpty(newPassword)) {
            presenter.getViewState().showPasswordNewError("Введите новый пароль");
            return;
        }
        if (JsonStringUtils.isEmpty(again)) {
            presenter.getViewState().showPasswordNewAgainError("Подтвердите новый пароль");
            return;
        }

        // With no ConnectivityManager, or no connected active network, nothing is sent and a toast
        // is shown instead.
        ConnectivityManager cm = (ConnectivityManager) presenter.contextProvider.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                presenter.getViewState().showCommonLoading(true);
                WorkerSessionRepository repository = presenter.changePasswordInteractor;
                // The request carries all three values. The new password is also passed to both
                // continuations, and the second one runs on TaskExecutors.callbackExecutor.
                ChangePasswordRequest request = new ChangePasswordRequest(oldPassword, newPassword, again);
                repository.requestExecutor.execute(request, null)
                        .onSuccess(new ResultContinuation(6, repository, newPassword))
                        .continueWith(new TaskContinuation(17, presenter, newPassword),
                                TaskExecutors.callbackExecutor, null);
                return;
            }
        }
        // No active network connection
        presenter.getViewState().showToast(presenter.application.getString(2131820898));
    }
}
