/*
 * Tells the MVP library how to create and attach the tariffs fragment's single presenter. It
 * creates the presenter through the fragment's factory from the fragment arguments, then stores it
 * in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TariffsFragment$$PresentersBinder extends PresenterBinder<TariffsFragment> {
    @Override
    public List<PresenterField<? super TariffsFragment>> getPresenterFields() {
        ArrayList list = new ArrayList(1);
        list.add(new PresenterFieldBinder("presenter", null, TariffsPresenter.class));
        return list;
    }

    public final class PresenterFieldBinder extends PresenterField {
        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((TariffsFragment) target).presenter = (TariffsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            TariffsFragment fragment = (TariffsFragment) delegated;
            // Reads the same keys that TariffsFragment.createArguments writes. The fragment must
            // have arguments and an injected presenterFactory by this point, or this throws
            // NullPointerException.
            return fragment.presenterFactory.create((ServiceType) fragment.getArguments().getSerializable("service_type"), fragment.getArguments().getInt("service_id"));
        }

        public PresenterFieldBinder(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }
    }
}
