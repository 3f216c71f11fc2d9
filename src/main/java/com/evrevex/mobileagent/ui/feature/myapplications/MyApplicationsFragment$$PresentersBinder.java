/*
 * Tells Moxy that MyApplicationsFragment has one presenter field, tagged "presenter", with no
 * presenter id and of type MyApplicationsPresenter. providePresenter creates the presenter from
 * the fragment's notifier provider, which the fragment's hasPresenter must already have set. bind
 * then writes the result into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MyApplicationsFragment$$PresentersBinder extends PresenterBinder<MyApplicationsFragment> {

    @Override
    public List<PresenterField<? super MyApplicationsFragment>> getPresenterFields() {
        List<PresenterField<? super MyApplicationsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinding(
            "presenter",
            null,
            MyApplicationsPresenter.class
        ));
        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField {
        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((MyApplicationsFragment) target).presenter = (MyApplicationsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // The provider's result is cast, so it has to yield a MyApplicationsPresenter;
            // notifier is null until the fragment's hasPresenter has run.
            return (MyApplicationsPresenter) ((MyApplicationsFragment) delegated).notifier.get();
        }

        public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
