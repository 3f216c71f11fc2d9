/*
 * Starts a login with the fragment's current field values when the button is tapped.
 */
package com.evrevex.mobileagent.ui.feature.login;

import app.ui.DisplayFormats;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Focus leaves both fields first; the presenter then gets login, password and both
        // checkbox states and does its own validation.
        fragment.loginField.clearFocus();
        fragment.passwordField.clearFocus();
        fragment.presenter.login(DisplayFormats.getTextValue(fragment.loginField), DisplayFormats.getTextValue(fragment.passwordField), fragment.closeSessionsCheckBox.isChecked(), fragment.ssoCheckBox.isChecked());
    }
}
