/*
 * Handles taps on search suggestions. It finds the first presenter result whose entity id equals
 * the tapped row's id and asks the view state to return that entity. Rows with a null id, or with
 * no matching result, are ignored.
 */
package com.evrevex.mobileagent.ui.feature.search;

import app.ui.item.IdTitlePair;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

public final class SearchItemClickHandler {
    public final SearchFragment fragment;

    public SearchItemClickHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemSelected(IdTitlePair idTitlePair) {
        SearchPresenter presenter = fragment.presenter;
        String entityId = idTitlePair.id;
        DirectoryEntity selectedEntity = null;

        if (entityId != null && presenter.searchResults != null) {
            for (DirectoryEntity searchResult : presenter.searchResults) {
                if (entityId.equals(searchResult.getEntityId())) {
                    selectedEntity = searchResult;
                    break;
                }
            }
        }

        if (selectedEntity != null) {
            presenter.getViewState().returnSelectedEntity(selectedEntity);
        }
    }
}
