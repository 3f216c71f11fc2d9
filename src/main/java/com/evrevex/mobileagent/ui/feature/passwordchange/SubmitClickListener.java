/*
 * Handles the submit tap on the password change form. It checks that all three fields are filled,
 * in the order old, new, confirm, and stops at the first empty one with an error on that field.
 * With an active network it turns on loading, sends the change request, saves the new password
 * when the request succeeds, and finally reports on the UI thread. Without a network it shows a
 * toast.
 */
package com.evrevex.mobileagent.ui.feature.passwordchange;

import app.ui.DisplayFormats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import bolts.Task;

import com.evrevex.mobileagent.net.entity.ChangePasswordEoRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.WorkerSessionRepository;

public final class SubmitClickListener implements View.OnClickListener {

    public final PasswordChangeFragment fragment;

    public SubmitClickListener(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PasswordChangeFragment fragment = this.fragment;
        // Clearing focus on all three fields first means the error view calls that follow can move
        // focus onto a single field.
        fragment.oldPasswordField.clearFocus();
        fragment.newPasswordField.clearFocus();
        fragment.confirmPasswordField.clearFocus();
        PasswordChangePresenter presenter = fragment.presenter;
        String oldPassword = DisplayFormats.getTextValue(fragment.oldPasswordField);
        String newPassword = DisplayFormats.getTextValue(fragment.newPasswordField);
        String again = DisplayFormats.getTextValue(fragment.confirmPasswordField);
        // For example, with the old password filled and the new one empty, only
        // showPasswordNewError runs and the confirm field is never checked.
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

        // Both a missing connectivity service and a missing or disconnected active network end in
        // the no-network toast below.
        ConnectivityManager cm = (ConnectivityManager) presenter.contextProvider.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                presenter.getViewState().showCommonLoading(true);
                WorkerSessionRepository repository = presenter.changePasswordInteractor;
                // The request carries all three values. The new password is also passed to both
                // continuations, and the second one runs on the UI thread.
                ChangePasswordEoRequest request = new ChangePasswordEoRequest(oldPassword, newPassword, again);
                // onSuccess runs savePassword only if the load succeeded. A failure from either
                // step carries through to continueWith, where onPasswordChangeResult turns loading
                // off and either reports success or shows the error.
                repository.provider.load(request, null)
                        .onSuccess(task -> repository.savePassword(newPassword))
                        .continueWith(task -> presenter.onPasswordChangeResult(task, newPassword),
                                Task.UI_THREAD_EXECUTOR, null);
                return;
            }
        }
        // No active network connection
        presenter.getViewState().showToast(presenter.application.getString(2131820898));
    }
}
