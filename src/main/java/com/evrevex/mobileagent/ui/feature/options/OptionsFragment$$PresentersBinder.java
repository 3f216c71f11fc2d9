/*
 * Connects OptionsFragment to its OptionsPresenter for the Moxy library. It declares one presenter
 * field tagged "presenter" and creates the presenter through the fragment's presenterFactory,
 * using the service type and id from the fragment arguments. It then writes the result back into
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.options;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OptionsFragment$$PresentersBinder extends PresenterBinder<OptionsFragment> {

    @Override
    public List<PresenterField<? super OptionsFragment>> getPresenterFields() {
        List<PresenterField<? super OptionsFragment>> list = new ArrayList<>(1);
        list.add(new PresenterFieldBinding("presenter", null, OptionsPresenter.class));
        return list;
    }

    public final class PresenterFieldBinding extends PresenterField {
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((OptionsFragment) target).presenter = (OptionsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            OptionsFragment target = (OptionsFragment) delegated;
            // Reads the fragment argument keys "service_type" and "service_id", so the fragment
            // must be created with both. presenterFactory must already have been set by
            // hasPresenter when this runs.
            return target.presenterFactory.create((ServiceType) target.getArguments().getSerializable("service_type"),
                    target.getArguments().getInt("service_id"));
        }

        public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
