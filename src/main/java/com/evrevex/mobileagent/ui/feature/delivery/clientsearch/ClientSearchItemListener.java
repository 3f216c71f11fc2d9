/*
 * Handles item clicks on the region, search method and search value rows of the form. The region
 * row opens a REGION address search like AddressFieldListener does. The method row opens a picker
 * over the presenter's items. The value row opens an editor seeded from the interactor's params.
 * Other ids are ignored.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import android.view.View;

import app.clientsearch.ClientSearchView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.CollectionUtils;

import search.SearchType;

public final class ClientSearchItemListener implements ItemView.ItemClickListener {
    public final ClientSearchFragment fragment;

    public ClientSearchItemListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        int i = ClientSearchFragment.choiceDialogId;
        ClientSearchFragment fragment = this.fragment;
        int id = view.getId();
        if (id == R.id.region_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.REGION);
        } else if (id == R.id.search_method_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            // The picker is skipped while items is empty. That holds from construction until
            // onDataLoaded succeeds, and it lasts if the load faults or no region is set.
            if (CollectionUtils.isNotEmpty(presenter.items)) {
                ((ClientSearchView) presenter.getViewState()).showSearchMethodPicker(presenter.items);
            }
        } else if (id == R.id.client_search_value_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            // Value and method come from the same params object that the next search sends, so the
            // editor starts from exactly what would be searched.
            ClientSearchParams clientSearchParams = presenter.clientSearchInteractor.params;
            String value = clientSearchParams.getValue();
            ClientSearchMethod method = clientSearchParams.getMethod();
            ((ClientSearchView) presenter.getViewState()).launchSearchValueEdit(value, method);
        }
    }
}
