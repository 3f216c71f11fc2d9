/*
 * Shows a form with old, new and confirm password fields and a submit button, and carries out what
 * the presenter asks the view to do. Submitting passes the whole form to SubmitClickListener,
 * which validates it and starts the request through the presenter. Errors focus the affected field
 * and mark it, and a progress indicator covers the request. A successful change hands the new
 * password back to the calling activity, which then finishes.
 */
package com.evrevex.mobileagent.ui.feature.passwordchange;

import widget.PasswordInputFilter;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

import ui.password.PasswordView;

public class PasswordChangeFragment extends BaseFragment implements PasswordView {

    /**
     * One shared filter array is applied to all three fields, and setFilters replaces any filters
     * the layout declared.
     */
    public static final InputFilter[] INPUT_FILTERS = {new PasswordInputFilter()};

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    /**
     * The presenter binder assigns this field, and submit handling reads it from the listener.
     */
    @InjectPresenter
    PasswordChangePresenter presenter;

    /**
     * Takes the event subscriber and tracker from the application component, then reports true.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        return 2131821589;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492992, container, false);
        oldPasswordField = root.findViewById(R.id.password_change_old_field);
        // Each field also gets a text watcher from ViewUtils, so an error set through setError is
        // paired with typing.
        oldPasswordField.setFilters(INPUT_FILTERS);
        ViewUtils.clearErrorOnTextChange(oldPasswordField);
        newPasswordField = root.findViewById(R.id.password_change_new_field);
        newPasswordField.setFilters(INPUT_FILTERS);
        ViewUtils.clearErrorOnTextChange(newPasswordField);
        confirmPasswordField = root.findViewById(R.id.password_change_confirm_field);
        confirmPasswordField.setFilters(INPUT_FILTERS);
        ViewUtils.clearErrorOnTextChange(confirmPasswordField);

        Button submitButton = root.findViewById(R.id.password_change_button);
        // The listener keeps this fragment and reads its fields on every click.
        submitButton.setOnClickListener(new SubmitClickListener(this));

        return root;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordError(String errorMessage) {
        // Focus moves first, so the error lands on the field that now has focus.
        oldPasswordField.requestFocus();
        ViewUtils.setError(oldPasswordField, errorMessage);
    }

    @Override
    public void showPasswordNewError(String errorMessage) {
        newPasswordField.requestFocus();
        ViewUtils.setError(newPasswordField, errorMessage);
    }

    @Override
    public void showPasswordNewAgainError(String errorMessage) {
        confirmPasswordField.requestFocus();
        ViewUtils.setError(confirmPasswordField, errorMessage);
    }

    @Override
    public void showCommonLoading(boolean loading) {
        ViewUtils.showProgress(this, loading, getString(2131821286));
    }

    @Override
    public void changeSuccessful(String password) {
        // The keyboard is hidden before the activity closes.
        ViewUtils.hideKeyboard(getActivity());
        Intent data = new Intent();
        // The result travels to the starting activity as RESULT_OK with the new password under
        // "payload".
        data.putExtra("payload", password);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

}
