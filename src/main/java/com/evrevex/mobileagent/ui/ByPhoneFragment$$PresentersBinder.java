/*
 * Tells the presenter framework that ByPhoneFragment has one presenter field, tagged "presenter"
 * with no explicit id, and how to fill it. providePresenter takes a new ByPhonePresenter from the
 * fragment's presenterProvider. bind stores the instance the framework hands back in the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ByPhoneFragment$$PresentersBinder extends PresenterBinder<ByPhoneFragment> {



    @Override
    public List<PresenterField<? super ByPhoneFragment>> getPresenterFields() {
        List<PresenterField<? super ByPhoneFragment>> presenters = new ArrayList<PresenterField<? super ByPhoneFragment>>(1);

        presenters.add(new ByPhonePresenterField("presenter", null, ByPhonePresenter.class));

        return presenters;
    }



    public final class ByPhonePresenterField extends PresenterField<ByPhoneFragment> {

        public ByPhonePresenterField(String tag, String presenterId, Class<? extends MvpPresenter> presenterType) {
            super(tag, presenterId, presenterType);
        }

        @Override
        public void bind(@NonNull ByPhoneFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (ByPhonePresenter)presenter;
        }

        @Override
        public MvpPresenter<? super ByPhoneFragment> providePresenter(@NonNull ByPhoneFragment delegated) {
            // This depends on the fragment's hasPresenter having already set presenterProvider.
            return (ByPhonePresenter) delegated.presenterProvider.get();
        }


    }
}
