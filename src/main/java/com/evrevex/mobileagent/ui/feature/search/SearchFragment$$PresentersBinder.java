/*
 * Tells Moxy how to create and inject SearchFragment's presenter. getPresenterFields lists one
 * binding for the field named "presenter". Its providePresenter builds the presenter from the
 * fragment's arguments through the fragment's presenterFactory, and its bind stores the result
 * back into that field.
 */
package com.evrevex.mobileagent.ui.feature.search;

import app.ui.Scenario;

import search.SearchSource;
import search.SearchType;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.Address;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchFragment$$PresentersBinder extends PresenterBinder<SearchFragment> {

    public final class SearchPresenterFieldBinding extends PresenterField {
        @Override
        public final void bind(Object object, MvpPresenter presenter) {
            ((SearchFragment) object).presenter = (SearchPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // Reads the fragment's presenterFactory, so hasPresenter must have filled that field
            // before this runs. getArguments is assumed non-null, and these argument keys must
            // match the ones put into the fragment's Bundle.
            SearchFragment fragment = (SearchFragment) delegated;
            Bundle arguments = fragment.getArguments();
            Address address = (Address) arguments.getParcelable("address");
            SearchType searchType = (SearchType) arguments.getSerializable("search_type");
            SearchSource searchSource = (SearchSource) arguments.getSerializable("search_source");
            Scenario scenario = (Scenario) arguments.getSerializable("scenario");

            // Any argument that is absent arrives as null; SearchPresenter's constructor
            // dereferences the address for the CITY, STREET and HOUSE types.
            return fragment.presenterFactory.create(
                    searchType,
                    searchSource,
                    address,
                    scenario
            );
        }

        public SearchPresenterFieldBinding(String str, String str2, Class cls) {
            super(str, str2, cls);
        }
    }

    @Override
    public List<PresenterField<? super SearchFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new SearchPresenterFieldBinding("presenter", null, SearchPresenter.class));
        return arrayList;
    }
}
