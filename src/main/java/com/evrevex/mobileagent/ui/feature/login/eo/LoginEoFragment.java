/*
 * Login screen for one login type, with a read-only type field, login and password fields, a
 * close-session checkbox and a sign-in button; it implements the view callbacks its presenter
 * drives. Clicks on the type field and the sign-in button go to listener objects built with this
 * fragment. Results come back through onActivityResult. A successful password change closes the
 * activity, and a chosen login type is pushed through the presenter's view state into
 * setLoginType.
 */
package com.evrevex.mobileagent.ui.feature.login.eo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.passwordchange.PasswordChangeFragment;

import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import o5.FieldClickListener;
import o5.SignInClickListener;

import o7.LoginEoView;

import t3.AppComponent;

import t5.LoginPayload;

public class LoginEoFragment extends BaseFragment implements LoginEoView {

    public static final int DEFAULT_CODE;

    @InjectPresenter
    public LoginEoPresenter presenter;

    public EditText loginTypeField;
    public EditText loginField;
    public EditText passwordField;
    public CheckBox closeSessionCheckBox;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Fills the inherited navigator and preferences from the app component before they are used,
     * and always returns true.
     */
    @Override
    public final boolean injectDependencies() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        navigator = component.navigatorProvider.get();
        preferences = component.preferencesProvider.get();
        return true;
    }

    @Override
    public final void setLoginType(String loginType) {
        loginTypeField.setText(loginType);
    }

    @Override
    public final void showProgress(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.message_loading));
    }

    @Override
    public final void showLoginError(String errorMessage) {
        loginField.requestFocus();
        ViewUtils.setError(loginField, errorMessage);
    }

    @Override
    public final void showPasswordError(String errorMessage) {
        passwordField.requestFocus();
        ViewUtils.setError(passwordField, errorMessage);
    }

    @Override
    public final void closeScreen() {
        requireActivity().finish();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginTypeField = (EditText) view.findViewById(R.id.login_type);
        // With no key listener and focus disabled in both modes, the field cannot be typed into;
        // it only reacts to clicks.
        loginTypeField.setKeyListener(null);
        loginTypeField.setFocusable(false);
        loginTypeField.setFocusableInTouchMode(false);
        loginTypeField.setOnClickListener(new FieldClickListener(
                LoginEoFragment.this, 17));

        loginField = (EditText) view.findViewById(R.id.login);
        // Errors set by showLoginError and showPasswordError are cleared once the user edits the
        // field again.
        ViewUtils.clearErrorOnTextChange(loginField);

        passwordField = (EditText) view.findViewById(R.id.password);
        ViewUtils.clearErrorOnTextChange(passwordField);

        closeSessionCheckBox = (CheckBox) view.findViewById(R.id.close_session);

        ((Button) view.findViewById(R.id.sign_in_button)).setOnClickListener(
                new SignInClickListener(LoginEoFragment.this, 21));
        return view;
    }

    @Override
    public final void openChangePassword() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        // The password change runs inside FactoryActivity with arguments for the EISSD_URAL login
        // type. Request code 1223 lets onActivityResult recognise its result.
        intent.putExtras(PasswordChangeFragment.newArguments(LoginType.EISSD_URAL));
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_change_password));
        startActivityForResult(intent, 1223);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1223: password change screen, 1: login type selection
        if (requestCode == 1223) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful password change closes the whole hosting activity, not just this
                // fragment.
                requireActivity().finish();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data must carry the "payload" extra; its type name is mapped to a
                // LoginType so that its title can be shown.
                LoginPayload payload = data.getParcelableExtra("payload");
                LoginType loginType = LoginType.getByName(payload.type);
                // Goes through the view state rather than calling setLoginType directly, the same
                // path the presenter uses for the initial type.
                presenter.getViewState().setLoginType(loginType.getTitle());
            }
        }
    }

    @Override
    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
