/*
 * Tells Moxy how to fill EquipmentSearchFragment's presenter field. A single PresenterField tagged
 * "presenter" gets an EquipmentSearchPresenter from the fragment's presenterProvider, and bind
 * casts it and stores it in the fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentSearchFragment$$PresentersBinder extends PresenterBinder<EquipmentSearchFragment> {

    public EquipmentSearchFragment$$PresentersBinder() { super(); }

    @Override
    public List<PresenterField<? super EquipmentSearchFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentSearchFragment>> presenters = new ArrayList<>(1);

        SearchPresenterField searchField = new SearchPresenterField();
        presenters.add(searchField);

        return presenters;
    }

    public final class SearchPresenterField extends PresenterField<EquipmentSearchFragment> {
        public SearchPresenterField() {
            super(
                "presenter",
                null,
                EquipmentSearchPresenter.class);
        }

        @Override
        public void bind(EquipmentSearchFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentSearchFragment target) {
            // Reads presenterProvider, which hasPresenter sets from
            // SearchPresenterProviders.InstanceHolder.INSTANCE; it is null if hasPresenter has not
            // run.
            return target.presenterProvider.get();
        }
    }
}
