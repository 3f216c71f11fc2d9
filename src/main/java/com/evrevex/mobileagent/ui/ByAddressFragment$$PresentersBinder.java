/*
 * Tells the presenter framework that ByAddressFragment has one presenter field, tagged "presenter"
 * with no explicit id, and how to fill it. The framework asks providePresenter for a
 * ByAddressPresenter, which comes from the fragment's presenterProvider. It then passes the
 * instance to bind, which stores it in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ByAddressFragment$$PresentersBinder extends PresenterBinder<ByAddressFragment> {



    @Override
    public List<PresenterField<? super ByAddressFragment>> getPresenterFields() {
        List<PresenterField<? super ByAddressFragment>> presenters = new ArrayList<PresenterField<? super ByAddressFragment>>(1);

        presenters.add(new ByAddressPresenterField("presenter", null, ByAddressPresenter.class));

        return presenters;
    }



    public final class ByAddressPresenterField extends PresenterField<ByAddressFragment> {

        public ByAddressPresenterField(String tag, String presenterId, Class<? extends MvpPresenter> presenterType) {
            super(tag, presenterId, presenterType);
        }

        @Override
        public void bind(@NonNull ByAddressFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (ByAddressPresenter)presenter;
        }

        @Override
        public MvpPresenter<? super ByAddressFragment> providePresenter(@NonNull ByAddressFragment delegated) {
            // This depends on the fragment's hasPresenter having already set presenterProvider.
            return (ByAddressPresenter) delegated.presenterProvider.get();
        }


    }
}
