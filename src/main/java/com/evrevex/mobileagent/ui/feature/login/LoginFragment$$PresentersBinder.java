/*
 * Supplies Moxy with the single LoginPresenter of a LoginFragment. It lists one presenter field
 * tagged "presenter", creates a new LoginPresenter when one is needed, and writes that presenter
 * into the fragment's field when binding.
 */
package com.evrevex.mobileagent.ui.feature.login;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LoginFragment$$PresentersBinder extends PresenterBinder<LoginFragment> {
    @Override
    public List<PresenterField<? super LoginFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new LoginFragment$$PresentersBinder.LoginPresenterField("presenter", null, LoginPresenter.class));
        return presenters;
    }

    public final class LoginPresenterField extends PresenterField<LoginFragment> {
        public LoginPresenterField(String tag, String failedTag, Class presenterClass) {
            super(tag, failedTag, presenterClass);
        }

        @Override
        public void bind(LoginFragment target, MvpPresenter presenter) {
            target.presenter = (LoginPresenter)presenter;
        }

        @Override
        public MvpPresenter providePresenter(LoginFragment delegated) {
            // No arguments are passed, because LoginPresenter takes its dependencies from the app
            // component itself.
            return new LoginPresenter();
        }
    }
}
