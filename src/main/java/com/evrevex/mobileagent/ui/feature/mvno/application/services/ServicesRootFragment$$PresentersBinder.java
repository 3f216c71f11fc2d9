/*
 * Links ServicesRootFragment to its Moxy presenter. getPresenterFields reports one field named
 * "presenter" with no tag. Its binding builds the presenter from the fragment's presenterProvider
 * and writes the instance back into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServicesRootFragment$$PresentersBinder extends PresenterBinder<ServicesRootFragment> {
    @Override
    public List<PresenterField<? super ServicesRootFragment>> getPresenterFields() {
        List<PresenterField<? super ServicesRootFragment>> fieldBinders = new ArrayList<>(1);
        fieldBinders.add(new PresenterFieldBinding("presenter", null, ServicesRootPresenter.class));
        return fieldBinders;
    }

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String field, String tag, Class presenterClass) {
            super(field, tag, presenterClass);
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((ServicesRootFragment) target).presenter = (ServicesRootPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // The fragment fills presenterProvider in hasPresenter and this reads it, so the
            // provider must be set before the presenter is requested.
            return (ServicesRootPresenter) ((ServicesRootFragment) delegated).presenterProvider.get();
        }
    }
}
