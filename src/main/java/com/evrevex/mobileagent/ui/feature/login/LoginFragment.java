/*
 * Shows the login form and implements LoginView, so LoginPresenter can fill fields, show errors,
 * progress and toasts, and navigate. Both the login button and a successful password change call
 * presenter.login with the current field values. onActivityResult handles request 1223, where the
 * password change screen returns a new password and login is retried, and request 1, where the
 * picker opened by openSimSelection returns a login type to display. The login type field is
 * read-only, opens the picker on tap and starts hidden.
 */
package com.evrevex.mobileagent.ui.feature.login;

import ui.advertising.ActionClickListener;
import app.AppComponentHolder;

import app.di.AppComponent;

import intents.FragmentIntents;

import app.ui.item.ParcelableItem;

import app.documents.ui.ServiceTypeListFragment;

import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import app.login.LoginView;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import app.ui.MainScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.passwordchange.PasswordChangeFragment;
import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

public class LoginFragment extends BaseFragment implements LoginView {

    /**
     * Assigned by LoginFragment$$PresentersBinder when Moxy binds presenters; null before then.
     */
    @InjectPresenter
    LoginPresenter presenter;

    public EditText loginField;
    public EditText passwordField;
    public CheckBox ssoCheckBox;
    public CheckBox closeSessionsCheckBox;
    public EditText loginTypeField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492973, container, false);
        loginTypeField = root.findViewById(R.id.edit_login_type);
        // Key input and focus are removed so the field cannot be typed into; taps go to its click
        // listener instead.
        loginTypeField.setKeyListener(null);
        loginTypeField.setFocusable(false);
        loginTypeField.setFocusableInTouchMode(false);
        loginTypeField.setOnClickListener(new ActionClickListener(1, this));
        // Hidden at creation, and no method of this fragment makes it visible again.
        ViewUtils.setVisibleWithLayout(loginTypeField, false);
        loginField = root.findViewById(R.id.edit_login);
        ViewUtils.clearErrorOnTextChange(loginField);
        passwordField = root.findViewById(R.id.edit_password);
        ViewUtils.clearErrorOnTextChange(passwordField);
        ssoCheckBox = root.findViewById(R.id.checkbox_sso);
        closeSessionsCheckBox = root.findViewById(R.id.checkbox_close_sessions);
        Button loginButton = root.findViewById(R.id.button_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        return root;
    }

    @Override
    public boolean hasPresenter() {
        // Besides returning true, each call assigns eventSubscriber and tracker from the app
        // component.
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        return true;
    }

    @Override
    public void setLogin(String login) {
        loginField.setText(login);
    }

    @Override
    public void setLoginType(String loginType) {
        loginTypeField.setText(loginType);
    }

    @Override
    public void setPassword(String password) {
        passwordField.setText(password);
    }

    @Override
    public void setLoginSso(boolean sso) {
        ssoCheckBox.setChecked(sso);
    }

    @Override
    public void showLoginError(String message) {
        // Focus moves to the field before the error is set, so the user lands where the correction
        // is needed.
        loginField.requestFocus();
        ViewUtils.setError(loginField, message);
    }

    @Override
    public void showPasswordError(String message) {
        passwordField.requestFocus();
        ViewUtils.setError(passwordField, message);
    }

    @Override
    public void launchPasswordChange() {
        // Opens PasswordChangeFragment inside FactoryActivity for the EISSD login type; its result
        // returns under request code 1223.
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        LoginType login = LoginType.EISSD;
        InputFilter[] inputFilters = PasswordChangeFragment.INPUT_FILTERS;
        Bundle extras = new Bundle();
        extras.putSerializable("login_type", login);
        FragmentIntents.putFragment(PasswordChangeFragment.class, extras, "class_name", intent, extras);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131821589));
        startActivityForResult(intent, 1223);
    }

    @Override
    public void launchMain() {
        // The login activity is finished after starting the main screen, so Back does not return
        // to it.
        requireActivity().startActivity(new MainScreen(3).createIntent(requireContext()));
        requireActivity().finish();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(2131821286));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1223) {
            if (resultCode == Activity.RESULT_OK) {
                // The new password replaces the field text and login is retried at once with the
                // updated fields.
                setPassword(data.getStringExtra("payload"));
                presenter.login(DisplayFormats.getTextValue(loginField),
                        DisplayFormats.getTextValue(passwordField),
                        closeSessionsCheckBox.isChecked(),
                        ssoCheckBox.isChecked());
            }
        }
        else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final ParcelableItem item = data.getParcelableExtra("payload");
            // The picked item's id is a LoginType name, as openSimSelection builds it with name(),
            // so getByName maps it back before the title goes through the view state.
            final LoginType loginType = LoginType.getByName(item.id);
            presenter.getViewState().setLoginType(loginType.getTitle());
        }
    }

    public void openSimSelection() {
        // Every LoginType becomes one unchecked item, with its enum name as id and its title as
        // label.
        Collection<LoginType> values = Arrays.asList(LoginType.values());
        ArrayList<ParcelableItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(values)) {
            for (LoginType loginType : values) {
                items.add(
                        new ParcelableItem(loginType.name(), loginType.getTitle(), false));
            }
        }
        Intent intent = new Intent(getActivity(), BottomSheetActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelableArrayList("items", items);
        extras.putBoolean("multi_choice", false);

        Bundle bundle = new Bundle();
        bundle.putAll(extras);
        // class_name names ServiceTypeListFragment, the same key LoginActivity uses to name its
        // hosted fragment.
        bundle.putString("class_name", ServiceTypeListFragment.class.getName());

        ArgumentsBuilder arguments = ArgumentsBuilder.of(bundle);

        arguments.setTitle(getString(2131820981));
        arguments.setNavType();

        intent.putExtras((Bundle) arguments.arguments);
        // Single-choice picker; the choice comes back under request code 1.
        startActivityForResult(intent, 1);
    }
}
