/*
 * Tells Moxy how to supply the fragment's presenter field: getPresenterFields returns one binding
 * for the field named "presenter", with a null tag and type MyApplicationsPresenter.
 * providePresenter gets an instance from the fragment's presenterProvider, and bind casts the
 * presenter Moxy hands back and stores it in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MyApplicationsFragment$$PresentersBinder extends PresenterBinder<MyApplicationsFragment> {


    /**
     * Presenter field information class
     */
    @SuppressWarnings("all")
    public final class PresenterFieldBinding extends PresenterField<MyApplicationsFragment> {
        public PresenterFieldBinding() {
            super(
                    "presenter",
                    null,
                    MyApplicationsPresenter.class
            );
        }

        @Override
        public void bind(MyApplicationsFragment target, MvpPresenter presenter) {
            target.presenter = (MyApplicationsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MyApplicationsFragment delegated) {
            // Needs presenterProvider to be set already, which the fragment's hasPresenter does.
            return (MyApplicationsPresenter) delegated.presenterProvider.get();
        }

    }


    @Override
    public List<PresenterField<? super MyApplicationsFragment>> getPresenterFields() {
        List<PresenterField<? super MyApplicationsFragment>> result = new ArrayList<PresenterField<? super MyApplicationsFragment>>(1);
        result.add(new PresenterFieldBinding());
        return result;
    }

}
