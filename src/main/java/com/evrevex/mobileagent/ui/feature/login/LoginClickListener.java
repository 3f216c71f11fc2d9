package com.evrevex.mobileagent.ui.feature.login;


import android.view.View;

/**
 * Submits the login form from the button.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Focus leaves both fields before submitting. LoginPresenter.login may move it back to a
        // field that fails validation.
        fragment.loginField.clearFocus();
        fragment.passwordField.clearFocus();
        fragment.presenter.login(fragment.loginField.getText().toString(), fragment.passwordField.getText().toString(), fragment.closeSessionsCheckBox.isChecked(), fragment.ssoCheckBox.isChecked());
    }
}
