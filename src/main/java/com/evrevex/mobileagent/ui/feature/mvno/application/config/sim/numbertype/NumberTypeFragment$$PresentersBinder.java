/*
 * Connects NumberTypeFragment to its presenter for the Moxy library through one field tagged
 * "presenter". providePresenter takes the instance from the fragment's presenterProvider, which
 * hasPresenter fills from the app component. bind then stores that instance into the fragment's
 * presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NumberTypeFragment$$PresentersBinder extends PresenterBinder<NumberTypeFragment> {
    @Override
    public List<PresenterField<? super NumberTypeFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList<>(1);
        arrayList.add(new NumberTypePresenterField("presenter", null, NumberTypePresenter.class));
        return arrayList;
    }

    public final class NumberTypePresenterField extends PresenterField {
        @Override
        public final void bind(Object target, MvpPresenter mvpPresenter) {
            ((NumberTypeFragment) target).presenter = (NumberTypePresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // presenterProvider is a raw Provider, so its value is cast. It must yield a
            // NumberTypePresenter and be set before this runs.
            return (NumberTypePresenter) ((NumberTypeFragment) delegated).presenterProvider.get();
        }

        public NumberTypePresenterField(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
