/*
 * Connects the password change screen to its presenter. The field list names the fragment's
 * presenter field, and the nested binding builds the presenter from the app's dependency
 * container. It then writes that presenter back into the fragment. The presenter's four public
 * dependencies are set here before it is returned, and the click listener and result handler read
 * them later.
 */
package com.evrevex.mobileagent.ui.feature.passwordchange;

import app.di.AppComponent;

import app.AppComponentHolder;

import com.evrevex.mobileagent.io.model.LoginType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PasswordChangeFragment$$PresentersBinder extends PresenterBinder<PasswordChangeFragment> {
    /**
     * One entry, with no tag, for the fragment's single presenter field.
     */
    public List<PresenterField<? super PasswordChangeFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, PasswordChangePresenter.class));
        return arrayList;
    }

    public final class PresenterFieldBinding extends PresenterField<PasswordChangeFragment> {
        public PresenterFieldBinding(String str, String str2, Class<? extends MvpPresenter<?>> cls) {
            super(str, str2, cls);
        }

        /**
         * The presenter field is package-private, so code in the same package can assign it
         * directly.
         */
        public void bind(PasswordChangeFragment passwordChangeFragment, MvpPresenter mvpPresenter) {
            passwordChangeFragment.presenter = (PasswordChangePresenter) mvpPresenter;
        }

        public MvpPresenter<?> providePresenter(PasswordChangeFragment passwordChangeFragment) {
            // requireArguments throws when the fragment was created without an arguments bundle,
            // so that bundle must be supplied before the presenter is first requested.
            LoginType serializable = (LoginType) passwordChangeFragment.requireArguments()
                    .getSerializable("login_type");
            PasswordChangePresenter passwordChangePresenter = new PasswordChangePresenter();
            AppComponent component = AppComponentHolder.component;
            // The repository supplies both the network request and the local password save used
            // after a successful change.
            passwordChangePresenter.changePasswordInteractor = component.workerSessionRepositoryProvider.get();
            passwordChangePresenter.contextProvider = component.contextHolderProvider.get();
            passwordChangePresenter.errorFactory = component.errorMessageResolverProvider.get();
            passwordChangePresenter.application = component.application;
            return passwordChangePresenter;
        }
    }
}
