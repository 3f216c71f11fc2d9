/*
 * Tells Moxy how to fill EquipmentSearchResultsFragment's presenter field. Unlike the other
 * binders here, providePresenter builds the presenter with the fragment's PresenterFactory, using
 * the search params stored in the fragment's arguments. bind casts the result and stores it in the
 * fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentSearchResultsFragment$$PresentersBinder extends PresenterBinder<EquipmentSearchResultsFragment> {

    public EquipmentSearchResultsFragment$$PresentersBinder() { super(); }

    @Override
    public List<PresenterField<? super EquipmentSearchResultsFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentSearchResultsFragment>> presenters = new ArrayList<>(1);

        SearchResultsPresenterField searchResultsField = new SearchResultsPresenterField();
        presenters.add(searchResultsField);

        return presenters;
    }

    public final class SearchResultsPresenterField extends PresenterField<EquipmentSearchResultsFragment> {
        public SearchResultsPresenterField() {
            super(
                "presenter",
                null,
                EquipmentSearchResultsPresenter.class);
        }

        @Override
        public void bind(EquipmentSearchResultsFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentSearchResultsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentSearchResultsFragment target) {
            // Needs the arguments that EquipmentSearchFragment.openSearchResults sets, holding an
            // EquipmentSearchParams under "params". It also needs presenterFactory, which
            // hasPresenter sets. A fragment without arguments fails here.
            EquipmentSearchParams params = (EquipmentSearchParams) target.getArguments().getSerializable("params");
            return target.presenterFactory.create(params);
        }
    }
}
